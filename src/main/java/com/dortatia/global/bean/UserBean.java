/*
 * Holds one user's data: an access token, a nested passport profile, a global URL with an
 * is_global flag, and one more string, dortatia_alc. Each getter returns its field and each setter
 * overwrites it with no checks, so object fields stay null and int fields stay 0 until set. The
 * profile lives in the separate static class PassportInfoBean, so a caller must null-check
 * getPassport_info() before reading any profile field.
 */
package com.dortatia.global.bean;

/**
 * Description: 用户信息
 */
public class UserBean {



    /**
     * access_token is held beside the profile rather than inside it, so setAccess_token can
     * replace it without touching passport_info.
     */
    private String access_token;
    private PassportInfoBean passport_info;
    private String global_url;
    /**
     * is_global is an int and global_url a String; the class does not tie them together, so a
     * non-zero flag with a null URL can occur.
     */
    private int is_global;
    private String dortatia_alc;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public PassportInfoBean getPassport_info() {
        return passport_info;
    }

    public void setPassport_info(PassportInfoBean passport_info) {
        this.passport_info = passport_info;
    }

    public String getGlobal_url() {
        return global_url;
    }

    public void setGlobal_url(String global_url) {
        this.global_url = global_url;
    }

    public int getIs_global() {
        return is_global;
    }

    public void setIs_global(int is_global) {
        this.is_global = is_global;
    }

    public String getDortatia_alc() {
        return dortatia_alc;
    }

    public void setDortatia_alc(String dortatia_alc) {
        this.dortatia_alc = dortatia_alc;
    }

    /**
     * Flat copy of the user profile: identity and name fields, contact fields, role flags,
     * counters and timestamps, each with a plain getter and setter.
     */
    public static class PassportInfoBean {

        /**
         * id is a String here, so ids are compared with equals rather than ==.
         */
        private String id;
        private String name;
        /**
         * real_name, first_name and last_name are independent fields; nothing here builds one from
         * the others or keeps name in step with them.
         */
        private String real_name;
        private String first_name;
        private String last_name;
        private String mobile;
        private String description;
        private String description_steward;
        /**
         * country_code and expert_country are free strings with no format check.
         */
        private String country_code;
        private String expert_country;
        /**
         * icon and baidu_icon are two separate image strings; neither getter falls back to the
         * other when one is null.
         */
        private String icon;
        private String baidu_icon;
        private String email;
        private String ease_pwd;
        /**
         * The is_ flags and the count fields are ints, so a missing value reads as 0 and cannot be
         * told apart from an explicit 0.
         */
        private int is_expert;
        private int is_steward;
        private int is_tong;
        private int type;
        /**
         * expert_type is a String while type is an int, so the two are compared in different ways
         * even though both look like categories.
         */
        private String expert_type;
        private int state;
        private int p_identity;
        private int is_majia;
        private int answer_num;
        private int praise_num;
        /**
         * from is not a Java keyword, so unlike short it can be used directly as a field name.
         */
        private String from;
        /**
         * assets and income are int, so values above 2147483647 cannot be stored and fractional
         * amounts cannot be held.
         */
        private int assets;
        private int income;
        private int is_qualified;
        /**
         * created_at and updated_at are Strings, not date types, so any ordering or arithmetic on
         * them needs parsing first.
         */
        private String created_at;
        private String updated_at;
        /**
         * Typed as Object, unlike the other timestamps, so a caller must check its runtime type
         * with instanceof before casting it.
         */
        private Object deleted_at;
        /**
         * The three mini_ ids are independent strings with no checks between them.
         */
        private String mini_open_id;
        private String mini_prepay_id;
        private String mini_form_id;
        /**
         * is_forbid is a String, while the similar is_ fields above are ints, so it is tested with
         * string equality rather than a numeric comparison.
         */
        private String is_forbid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getFirst_name() {
            return first_name;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription_steward() {
            return description_steward;
        }

        public void setDescription_steward(String description_steward) {
            this.description_steward = description_steward;
        }

        public String getCountry_code() {
            return country_code;
        }

        public void setCountry_code(String country_code) {
            this.country_code = country_code;
        }

        public String getExpert_country() {
            return expert_country;
        }

        public void setExpert_country(String expert_country) {
            this.expert_country = expert_country;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBaidu_icon() {
            return baidu_icon;
        }

        public void setBaidu_icon(String baidu_icon) {
            this.baidu_icon = baidu_icon;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEase_pwd() {
            return ease_pwd;
        }

        public void setEase_pwd(String ease_pwd) {
            this.ease_pwd = ease_pwd;
        }

        public int getIs_expert() {
            return is_expert;
        }

        public void setIs_expert(int is_expert) {
            this.is_expert = is_expert;
        }

        public int getIs_steward() {
            return is_steward;
        }

        public void setIs_steward(int is_steward) {
            this.is_steward = is_steward;
        }

        public int getIs_tong() {
            return is_tong;
        }

        public void setIs_tong(int is_tong) {
            this.is_tong = is_tong;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getExpert_type() {
            return expert_type;
        }

        public void setExpert_type(String expert_type) {
            this.expert_type = expert_type;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getP_identity() {
            return p_identity;
        }

        public void setP_identity(int p_identity) {
            this.p_identity = p_identity;
        }

        public int getIs_majia() {
            return is_majia;
        }

        public void setIs_majia(int is_majia) {
            this.is_majia = is_majia;
        }

        public int getAnswer_num() {
            return answer_num;
        }

        public void setAnswer_num(int answer_num) {
            this.answer_num = answer_num;
        }

        public int getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(int praise_num) {
            this.praise_num = praise_num;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public int getAssets() {
            return assets;
        }

        public void setAssets(int assets) {
            this.assets = assets;
        }

        public int getIncome() {
            return income;
        }

        public void setIncome(int income) {
            this.income = income;
        }

        public int getIs_qualified() {
            return is_qualified;
        }

        public void setIs_qualified(int is_qualified) {
            this.is_qualified = is_qualified;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        /**
         * Returns whatever object was stored, possibly null, with no conversion to the String form
         * the other timestamps use.
         */
        public Object getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(Object deleted_at) {
            this.deleted_at = deleted_at;
        }

        public String getMini_open_id() {
            return mini_open_id;
        }

        public void setMini_open_id(String mini_open_id) {
            this.mini_open_id = mini_open_id;
        }

        public String getMini_prepay_id() {
            return mini_prepay_id;
        }

        public void setMini_prepay_id(String mini_prepay_id) {
            this.mini_prepay_id = mini_prepay_id;
        }

        public String getMini_form_id() {
            return mini_form_id;
        }

        public void setMini_form_id(String mini_form_id) {
            this.mini_form_id = mini_form_id;
        }

        public String getIs_forbid() {
            return is_forbid;
        }

        public void setIs_forbid(String is_forbid) {
            this.is_forbid = is_forbid;
        }
    }
}
