/*
 * Holds one question record. Gson fills it from the JSON keys id, weekId, queDesc and queDetail,
 * and it travels between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the four fields in the same order: id, weekId, description,
 * detail.
 */
package com.belranex.answer.extra;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ExtraHomeBean implements Parcelable {
    public static final Parcelable.Creator<ExtraHomeBean> CREATOR = new Creator();
    /**
     * Gson matches each field to the JSON key named in its SerializedName annotation rather than
     * to the Java field name.
     */
    @SerializedName("queDesc")
    public final String questionDesc;
    @SerializedName("queDetail")
    public final String questionDetail;
    @SerializedName("id")
    public final int questionId;
    @SerializedName("weekId")
    public final int weekId;

    /**
     * Throws if either string is null. Both ints accept any value, including zero.
     */
    public ExtraHomeBean(int questionId, int weekId, String questionDesc, String questionDetail) {
        Intrinsics.checkNotNullParameter(questionDesc, "queDesc");
        Intrinsics.checkNotNullParameter(questionDetail, "queDetail");
        this.questionId = questionId;
        this.weekId = weekId;
        this.questionDesc = questionDesc;
        this.questionDetail = questionDetail;
    }

    public final String getQuestionDesc() {
        return this.questionDesc;
    }

    public final String getQuestionDetail() {
        return this.questionDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Two beans are equal when all four fields match. Strings are compared with
            // Intrinsics.areEqual, which also treats two nulls as equal.
            return (obj instanceof ExtraHomeBean) && this.questionId == ((ExtraHomeBean) obj).questionId && this.weekId == ((ExtraHomeBean) obj).weekId && Intrinsics.areEqual(this.questionDesc, ((ExtraHomeBean) obj).questionDesc) && Intrinsics.areEqual(this.questionDetail, ((ExtraHomeBean) obj).questionDetail);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines fields with a factor of 31, the same fields equals uses. For id 1 and weekId 2,
        // (1*31+2)*31 gives 1023. The description hash is then added, the sum multiplied by 31,
        // and the detail hash added. A null string contributes 0.
        int result = ((this.questionId * 31) + this.weekId) * 31;
        String desc = this.questionDesc;
        int hash = (result + (desc != null ? desc.hashCode() : 0)) * 31;
        String detail = this.questionDetail;
        return hash + (detail != null ? detail.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ExtraHomeBean(id=" + this.questionId + ", weekId=" + this.weekId + ", queDesc=" + this.questionDesc + ", queDetail=" + this.questionDetail + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The write order here must stay id, weekId, description, detail, because createFromParcel
        // reads the values back positionally.
        parcel.writeInt(this.questionId);
        parcel.writeInt(this.weekId);
        parcel.writeString(this.questionDesc);
        parcel.writeString(this.questionDetail);
    }

    public static final class Creator implements Parcelable.Creator<ExtraHomeBean> {
        @Override // android.os.Parcelable.Creator
        public final ExtraHomeBean createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Java evaluates the arguments left to right, so the four reads consume values in the
            // order writeToParcel wrote them. A null string read back makes the constructor check
            // throw.
            return new ExtraHomeBean(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public final ExtraHomeBean[] newArray(int size) {
            return new ExtraHomeBean[size];
        }
    }
}
