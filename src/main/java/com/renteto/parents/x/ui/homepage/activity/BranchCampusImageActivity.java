/*
 * A screen that adds nothing of its own; all behaviour comes from ExtrasPageActivity.
 */
package com.renteto.parents.x.ui.homepage.activity;

import com.renteto.parents.x.ui.base.ExtrasPageActivity;

public class BranchCampusImageActivity extends ExtrasPageActivity {
}
