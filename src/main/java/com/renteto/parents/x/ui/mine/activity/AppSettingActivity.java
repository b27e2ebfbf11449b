/*
 * A settings screen with no code of its own; it relies entirely on ExtrasPageActivity.
 */
package com.renteto.parents.x.ui.mine.activity;

import com.renteto.parents.x.ui.base.ExtrasPageActivity;

public class AppSettingActivity extends ExtrasPageActivity {
}
