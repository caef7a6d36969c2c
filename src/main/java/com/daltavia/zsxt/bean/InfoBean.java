/*
 * The member record moves between screens through a Parcel. writeToParcel writes the fields in one
 * fixed order, and the Parcel constructor reads them back in that same order. CREATOR is the hook
 * that Android uses to rebuild the bean. The two field lists must change together: a field added
 * to one side only, or a swap of two fields, shifts every later read. After a swap, for example,
 * the nickname would be read into the headimg field. The no-argument constructor leaves every
 * field null or 0.
 */
package com.daltavia.zsxt.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in member (member/login.php, member/info.php); passed between screens as a Parcelable.
 */
public class InfoBean implements Parcelable {

    private Integer id;
    private String username;
    private String openid;
    private String unionid;
    private String nickname;
    private String headimg;
    private String mobile;
    private String name;
    private String sex;
    private String province;
    private String city;
    private String address;
    private String level;
    private String levelName;
    private String levelImg;
    private String score;
    private Double cms;
    private int formMsgCount;
    private int childCount;
    private int overDay;

    public InfoBean() {
    }

    /**
     * Reads in exactly the order that writeToParcel writes; each line pairs with the line at the
     * same place there.
     */
    protected InfoBean(Parcel in) {
        // id is read with readValue because it is a boxed Integer, so a null id survives the trip;
        // readInt could not carry null.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        username = in.readString();
        openid = in.readString();
        unionid = in.readString();
        nickname = in.readString();
        headimg = in.readString();
        mobile = in.readString();
        name = in.readString();
        sex = in.readString();
        province = in.readString();
        city = in.readString();
        address = in.readString();
        level = in.readString();
        levelName = in.readString();
        levelImg = in.readString();
        score = in.readString();
        // cms is a boxed Double and is read with readValue for the same reason, so a missing value
        // comes back as null rather than 0.
        cms = (Double) in.readValue(Double.class.getClassLoader());
        // The last three fields are primitive ints, so readInt is enough, and an absent value is 0
        // on both sides.
        formMsgCount = in.readInt();
        childCount = in.readInt();
        overDay = in.readInt();
    }

    /**
     * Any field added here needs a matching read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(username);
        dest.writeString(openid);
        dest.writeString(unionid);
        dest.writeString(nickname);
        dest.writeString(headimg);
        dest.writeString(mobile);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(address);
        dest.writeString(level);
        dest.writeString(levelName);
        dest.writeString(levelImg);
        dest.writeString(score);
        dest.writeValue(cms);
        dest.writeInt(formMsgCount);
        dest.writeInt(childCount);
        dest.writeInt(overDay);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the written values.
        return 0;
    }

    /**
     * Android calls createFromParcel when it unpacks the bean from an Intent or a Bundle, and
     * newArray when it needs an array of them.
     */
    public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
        @Override
        public InfoBean createFromParcel(Parcel in) {
            return new InfoBean(in);
        }

        @Override
        public InfoBean[] newArray(int size) {
            return new InfoBean[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLevelImg() {
        return levelImg;
    }

    public String getScore() {
        return score;
    }

    public Double getCms() {
        return cms;
    }

    public int getFormMsgCount() {
        return formMsgCount;
    }

    public int getChildCount() {
        return childCount;
    }

    public int getOverDay() {
        return overDay;
    }
}
