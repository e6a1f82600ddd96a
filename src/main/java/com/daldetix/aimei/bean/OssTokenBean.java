/*
 * Holds a credential response: a request id plus two nested holders, one for the assumed role user
 * and one for the credentials, with each field a String that has a getter and setter. Nothing here
 * parses, checks or refreshes the values, so callers must read the expiration themselves and
 * decide when a new token is needed.
 */
package com.daldetix.aimei.bean;

public class OssTokenBean {

    private AssumedRoleUserBean AssumedRoleUser;
    /**
     * Null until set, so getCredentials().getAccessKeyId() throws NullPointerException on an
     * unfilled instance.
     */
    private CredentialsBean Credentials;
    private String RequestId;

    public AssumedRoleUserBean getAssumedRoleUser() {
        return AssumedRoleUser;
    }

    public void setAssumedRoleUser(AssumedRoleUserBean AssumedRoleUser) {
        this.AssumedRoleUser = AssumedRoleUser;
    }

    public CredentialsBean getCredentials() {
        return Credentials;
    }

    public void setCredentials(CredentialsBean Credentials) {
        this.Credentials = Credentials;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public static class AssumedRoleUserBean {

        private String Arn;
        private String AssumedRoleId;

        public String getArn() {
            return Arn;
        }

        public void setArn(String Arn) {
            this.Arn = Arn;
        }

        public String getAssumedRoleId() {
            return AssumedRoleId;
        }

        public void setAssumedRoleId(String AssumedRoleId) {
            this.AssumedRoleId = AssumedRoleId;
        }
    }

    /**
     * All four values, the expiration included, are plain strings stored as given; the setters
     * accept null or any text.
     */
    public static class CredentialsBean {

        private String AccessKeyId;
        private String AccessKeySecret;
        /**
         * Kept as text, so the caller must parse it before comparing it with the current time.
         */
        private String Expiration;
        private String SecurityToken;

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public void setAccessKeyId(String AccessKeyId) {
            this.AccessKeyId = AccessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public void setAccessKeySecret(String AccessKeySecret) {
            this.AccessKeySecret = AccessKeySecret;
        }

        public String getExpiration() {
            return Expiration;
        }

        public void setExpiration(String Expiration) {
            this.Expiration = Expiration;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }

        public void setSecurityToken(String SecurityToken) {
            this.SecurityToken = SecurityToken;
        }
    }
}
