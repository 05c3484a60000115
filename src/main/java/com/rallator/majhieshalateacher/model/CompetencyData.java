/*
 * Plain mutable holder for one competency entry, with package-private fields, so code in this
 * package can read them without the getters.
 */
package com.rallator.majhieshalateacher.model;

public class CompetencyData {
    String compId;
    String compName;
    String compDesc;
    String compImg;
    /**
     * The three counts are kept as text, unlike CompetencyModel, which holds them as int; callers
     * must parse them before doing arithmetic, and an unset count is null rather than zero.
     */
    String videocount;
    String pdfcount;
    String MCQcount;
    /**
     * Boxed Boolean, so it starts as null and getDashboard can return null; unboxing it in a
     * condition before setDashboard runs throws NullPointerException.
     */
    Boolean isDashboard;
    int sr_no;
    /**
     * Primitive and private, so it defaults to false and is reachable only through isVideoSeen and
     * setVideoSeen.
     */
    private boolean isVideoSeen;

    public int getSr_no() {
        return sr_no;
    }

    public void setSr_no(int sr_no) {
        this.sr_no = sr_no;
    }

    public boolean isVideoSeen() {
        return isVideoSeen;
    }

    public void setVideoSeen(boolean videoSeen) {
        isVideoSeen = videoSeen;
    }

    public Boolean getDashboard() { return isDashboard; }
    public void setDashboard(Boolean dashboard) { isDashboard = dashboard; }

    public String getCompDesc() {
        return compDesc;
    }

    public void setCompDesc(String compDesc) {
        this.compDesc = compDesc;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getCompImg() {
        return compImg;
    }

    public void setCompImg(String compImg) {
        this.compImg = compImg;
    }

    public String getVideocount() {
        return videocount;
    }

    public void setVideocount(String videocount) {
        this.videocount = videocount;
    }

    public String getPdfcount() {
        return pdfcount;
    }

    public void setPdfcount(String pdfcount) {
        this.pdfcount = pdfcount;
    }

    public String getMCQcount() {
        return MCQcount;
    }

    public void setMCQcount(String MCQcount) {
        this.MCQcount = MCQcount;
    }


}
