/*
 * Holds one certificate record as six String fields for serialization and display.
 */
package com.brileto.jc.entity;

import java.io.Serializable;

public  class CertificateEntity  implements Serializable{

    private String PID;
    private String Name;
    private String Code;
    private String Image;
    private String Desc;
    private String CreateTime;

    /**
     * Every getter in this class maps null to an empty string, so a freshly built instance reads
     * back as six empty strings rather than nulls; setters store the value unchanged, null
     * included.
     */
    public String getPID() {
        return PID==null?"":PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getName() {
        return Name==null?"":Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCode() {
        return Code==null?"":Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getImage() {
        return Image==null?"":Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getDesc() {
        return Desc==null?"":Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public String getCreateTime() {
        return CreateTime==null?"":CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
