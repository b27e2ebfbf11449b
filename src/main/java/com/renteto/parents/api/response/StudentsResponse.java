/*
 * Gson shape of a parent's children. Student is Serializable, so one child can be serialized on
 * its own. is_default, sex and the similar flags stay strings exactly as sent.
 */
package com.renteto.parents.api.response;

import java.io.Serializable;
import java.util.List;

public class StudentsResponse extends BaseResponse {
    public List<Student> result;

    public static class Student implements Serializable {
        public String id;
        public String name;
        public String avatar;
        public String birthday;
        public String relation;
        public String is_default;
        public String sex;
        public String is_new_old_student;
    }
}
