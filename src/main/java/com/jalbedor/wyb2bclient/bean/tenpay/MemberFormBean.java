/*
 * Serializable holder for a member's account, profile, level, discount and balance data, with
 * every value kept as a String. It has no behavior beyond paired getters and setters that store
 * and return each field as given. Nothing is validated, parsed or defaulted, so an unset field
 * reads as null. area_code alone is public, so it can also be read or written without its
 * accessors.
 */
package com.jalbedor.wyb2bclient.bean.tenpay;

import java.io.Serializable;

public class MemberFormBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps streams written by one build readable by another while field
     * changes stay compatible. Changing it makes older serialized members fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * BaseDto also has a mem_id; the two are separate fields and nothing here copies one into the
     * other.
     */
    private String mem_id;// 用户id
    private String login_status;

    private String reg_type;// 来源
    private String mem_name;// 用户姓名
    private String mem_account;
    private String nick_name;// 用户昵称
    private String create_time;
    private String mem_level;// 会员等级
    /**
     * score_min, discount_rate and discount_price hold numbers as text, so a null or non-numeric
     * value only fails where a caller parses it.
     */
    private String score_min;
    private String privilege;
    private String member_level_favorable_desc;
    private String discount_rate;
    private String discount_price;
    /**
     * 可用积分
     * */
    private String mem_score_cash;
    /**
     * 渠道区分
     */
    private String dist_status;
    /**
     * The only public field. The getter and setter for it touch the same variable that direct
     * access does.
     */
    public String area_code;
    /**
     * Not transient, so the password is written out whenever the bean is serialized.
     */
    private String password;// 密码
    private String filename;// 用户头像
    private String gender;// 性别
    private String birthday;// 出生日期
    private String register_time;// 注册时间
    private String contact_phone;// 联系电话
    private String score_total;// 好评
    /**
     * mem_score and mem_cash are strings, so adding them without parsing concatenates them. For
     * example "10" + "5" gives "105", not 15.
     */
    private String mem_score;// 积分
    private String mem_cash;// 余额
    private String status;// 状态
    private String remark;// 备注
    private String mem_level_name;// 会员等级名称
    /**
     * mem_level, mem_level_id and mem_level_name are independent. Setting one never updates the
     * others, so callers keep them consistent.
     */
    private String mem_level_id;// 会员等级id
    private String level_img;


    /**
     * Each getter returns the stored reference unchanged, and each setter overwrites it, including
     * with null.
     */
    public String getMem_account() {
        return mem_account;
    }

    public void setMem_account(String mem_account) {
        this.mem_account = mem_account;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public String getScore_min() {
        return score_min;
    }

    public void setScore_min(String score_min) {
        this.score_min = score_min;
    }

    public String getMember_level_favorable_desc() {
        return member_level_favorable_desc;
    }

    public void setMember_level_favorable_desc(String member_level_favorable_desc) {
        this.member_level_favorable_desc = member_level_favorable_desc;
    }

    public String getDiscount_rate() {
        return discount_rate;
    }

    public void setDiscount_rate(String discount_rate) {
        this.discount_rate = discount_rate;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getMem_score_cash() {
        return mem_score_cash;
    }

    public void setMem_score_cash(String mem_score_cash) {
        this.mem_score_cash = mem_score_cash;
    }

    public String getDist_status() {
        return dist_status;
    }

    public void setDist_status(String dist_status) {
        this.dist_status = dist_status;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    /**
     * Returns the value exactly as it was set; no hashing or masking happens in this class.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMem_name() {
        return mem_name;
    }

    public void setMem_name(String mem_name) {
        this.mem_name = mem_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMem_level() {
        return mem_level;
    }

    public void setMem_level(String mem_level) {
        this.mem_level = mem_level;
    }

    public String getReg_type() {
        return reg_type;
    }

    public void setReg_type(String reg_type) {
        this.reg_type = reg_type;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getScore_total() {
        return score_total;
    }

    public void setScore_total(String score_total) {
        this.score_total = score_total;
    }

    public String getMem_score() {
        return mem_score;
    }

    public void setMem_score(String mem_score) {
        this.mem_score = mem_score;
    }

    public String getMem_cash() {
        return mem_cash;
    }

    public void setMem_cash(String mem_cash) {
        this.mem_cash = mem_cash;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMem_level_name() {
        return mem_level_name;
    }

    public void setMem_level_name(String mem_level_name) {
        this.mem_level_name = mem_level_name;
    }

    public String getMem_level_id() {
        return mem_level_id;
    }

    public void setMem_level_id(String mem_level_id) {
        this.mem_level_id = mem_level_id;
    }

    /**
     * Returns this bean's own mem_id, not the mem_id of any BaseDto carrying the member.
     */
    public String getMem_id() {
        return mem_id;
    }

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public String getLevel_img() {
        return level_img;
    }

    public void setLevel_img(String level_img) {
        this.level_img = level_img;
    }

    /**
     * login_status is stored only through setLogin_status and is never derived from other fields.
     */
    public String getLogin_status() {
        return login_status;
    }

    public void setLogin_status(String login_status) {
        this.login_status = login_status;
    }
}
