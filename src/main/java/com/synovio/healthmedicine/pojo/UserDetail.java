/*
 * Holds one user's account fields as plain strings. They are either parsed from the data object of
 * the OTP reply or built directly with the constructor. Otp_verifyActivity copies all six into
 * SessionManager after a verified OTP. No method here changes them after construction.
 */
package com.synovio.healthmedicine.pojo;

public class UserDetail {
    private String id;
    private String name;
    private String username;
    private String email;
    private String mobile;
    private String password;

    public UserDetail(String id, String name, String username, String email, String mobile, String password) {
        this.id = id;
        this.name = name;
        this.username = username;
        this.email = email;
        this.mobile = mobile;
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }
}
