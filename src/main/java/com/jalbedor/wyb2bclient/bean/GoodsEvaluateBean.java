/*
 * Holds one goods evaluation record: its text and score, the company and names attached to it, an
 * optional reply with its admin and time, and show and reply flags. The class only stores values;
 * it has getters, setters and a debug string and no other logic. Values are set one by one after
 * the implicit no-arg constructor, so strings start null, flags start false and Score starts at 0.
 * Because it implements Serializable without declaring a serialVersionUID, the JVM derives that ID
 * from the class shape, so adding, removing or renaming fields changes it.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

public class GoodsEvaluateBean implements Serializable{

    private String CommentId;
    private String Contents;
    private String CompanyId;
    private String Name;
    private String ReplyContent;
    private String AdminId;
    private String NickName;
    /**
     * Read through isShow() and written through setIsShow(), so the two accessor names do not
     * share one bean property name.
     */
    private boolean IsShow;
    /**
     * Both times are kept as raw strings; nothing here parses them or checks their format.
     */
    private String AddTime;
    private String ReplyTime;
    private boolean IsReply;
    private String GoodsId;
    /**
     * Score is the only numeric field and has no range check, so any int is accepted.
     */
    private int Score;

    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String CommentId) {
        this.CommentId = CommentId;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String Contents) {
        this.Contents = Contents;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String CompanyId) {
        this.CompanyId = CompanyId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String ReplyContent) {
        this.ReplyContent = ReplyContent;
    }

    public String getAdminId() {
        return AdminId;
    }

    public void setAdminId(String AdminId) {
        this.AdminId = AdminId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public boolean isShow() {
        return IsShow;
    }

    public void setIsShow(boolean IsShow) {
        this.IsShow = IsShow;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getReplyTime() {
        return ReplyTime;
    }

    public void setReplyTime(String ReplyTime) {
        this.ReplyTime = ReplyTime;
    }

    public boolean isReply() {
        return IsReply;
    }

    public void setIsReply(boolean IsReply) {
        this.IsReply = IsReply;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String GoodsId) {
        this.GoodsId = GoodsId;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    @Override
    public String toString() {
        // A null string prints as null inside its quotes. Score is an int but is quoted too, so a
        // Score of 4 shows as Score='4'.
        return "GoodsEvaluateBean{" +
                "CommentId='" + CommentId + '\'' +
                ", Contents='" + Contents + '\'' +
                ", CompanyId='" + CompanyId + '\'' +
                ", Name='" + Name + '\'' +
                ", ReplyContent='" + ReplyContent + '\'' +
                ", AdminId='" + AdminId + '\'' +
                ", NickName='" + NickName + '\'' +
                ", IsShow=" + IsShow +
                ", AddTime='" + AddTime + '\'' +
                ", ReplyTime='" + ReplyTime + '\'' +
                ", IsReply=" + IsReply +
                ", GoodsId='" + GoodsId + '\'' +
                ", Score='" + Score + '\'' +
                '}';
    }
}
