/*
 * Keeps login data in the "com.brileto.jc.login_scope" preferences file through SPUtils. AuthInfo
 * and StudentInfo are stored as Gson JSON strings under their own keys, next to a separate boolean
 * login flag. Each getter reverses its put method. It falls back to a newly constructed empty
 * object when nothing is stored or reading throws. The clear methods remove one key each, after
 * which the matching getter returns that empty object.
 */
package com.brileto.jc.utils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brileto.jc.entity.AuthInfo;
import com.brileto.jc.entity.StudentInfo;

import java.lang.reflect.Type;

public class SerializableSpTools {

    public static void putAuthInfo(AuthInfo auth) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass captures AuthInfo as a Type for Gson to serialise
        // against.
        Type type = new TypeToken<AuthInfo>() {
        }.getType();
        String authInfoJson = gson.toJson(auth, type);
        SPUtils spUtils = SPUtils.getInstance("com.brileto.jc.login_scope");
        spUtils.put("com.brileto.jc.auth_info", authInfoJson);
    }

    public static void clearAuthInfo() {
        SPUtils spUtils = SPUtils.getInstance("com.brileto.jc.login_scope");
        // The true argument asks SPUtils to write the removal with a synchronous commit.
        spUtils.remove("com.brileto.jc.auth_info", true);
    }

    public static AuthInfo getAuthInfo() {
        try {
            SPUtils spUtils = SPUtils.getInstance("com.brileto.jc.login_scope");
            String authInfoJson = spUtils.getString("com.brileto.jc.auth_info");
            // An absent key reads back as an empty string, which leads to the empty-object branch.
            if (authInfoJson != null && !authInfoJson.equals("")) {
                Gson gson = new Gson();
                Type type = new TypeToken<AuthInfo>() {
                }.getType();
                AuthInfo auth = gson.fromJson(authInfoJson, type);
                return auth;
            } else {
                return new AuthInfo();
            }
        } catch (Exception e) {
            // Malformed JSON or any other exception while reading also yields an empty AuthInfo
            // instead of propagating.
            return new AuthInfo();
        }
    }

    public static void putStudentInfo(StudentInfo studentInfo) {
        Gson gson = new Gson();
        Type type = new TypeToken<StudentInfo>() {
        }.getType();
        String userInfoJson = gson.toJson(studentInfo, type);
        SPUtils spUtils = SPUtils.getInstance("com.brileto.jc.login_scope");
        spUtils.put("com.brileto.jc.user_info", userInfoJson);
    }

    public static void clearStudentInfo() {
        SPUtils spUtils = SPUtils.getInstance("com.brileto.jc.login_scope");
        spUtils.remove("com.brileto.jc.user_info", true);
    }

    public static StudentInfo getStudentInfo() {
        try {
            SPUtils spUtils = SPUtils.getInstance("com.brileto.jc.login_scope");
            String userInfoJson = spUtils.getString("com.brileto.jc.user_info");
            if (userInfoJson != null && !userInfoJson.equals("")) {
                Gson gson = new Gson();
                Type type = new TypeToken<StudentInfo>() {
                }.getType();
                StudentInfo studentInfo = gson.fromJson(userInfoJson, type);
                return studentInfo;
            } else {
                return new StudentInfo();
            }
        } catch (Exception e) {
            return new StudentInfo();
        }
    }

    public static void setIsLogin(boolean isLogin) {
        SPUtils spUtils = SPUtils.getInstance("com.brileto.jc.login_scope");
        // This flag is stored apart from the two info entries, so clearAuthInfo and
        // clearStudentInfo leave it unchanged.
        spUtils.put("islogin", isLogin);
    }

    public static boolean isLogin() {
        SPUtils spUtils = SPUtils.getInstance("com.brileto.jc.login_scope");
        // Reads false when the flag has never been set.
        return spUtils.getBoolean("islogin", false);
    }
}
