/*
 * Holds one page of questions, with the count from JSON key total and the list from key cyList. To
 * parcel, it writes total, then the list size, then each ExtraHomeBean inline through that bean's
 * own writeToParcel. Its Creator reads them back in the same order, using the size to know how
 * many beans to rebuild.
 */
package com.belranex.answer.extra;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class ExtraHomeContentBean implements Parcelable {
    public static final Parcelable.Creator<ExtraHomeContentBean> CREATOR = new Creator();
    @SerializedName("cyList")
    public final ArrayList<ExtraHomeBean> questionList;
    @SerializedName("total")
    public final int total;

    /**
     * Throws if the list is null. The list reference is stored as given.
     */
    public ExtraHomeContentBean(int total, ArrayList<ExtraHomeBean> questionList) {
        Intrinsics.checkNotNullParameter(questionList, "cyList");
        this.total = total;
        this.questionList = questionList;
    }

    public final ArrayList<ExtraHomeBean> getQuestionList() {
        return this.questionList;
    }

    public final int getTotal() {
        return this.total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // List equality uses ArrayList.equals, which depends on element order and compares
            // elements with ExtraHomeBean.equals.
            return (obj instanceof ExtraHomeContentBean) && this.total == ((ExtraHomeContentBean) obj).total && Intrinsics.areEqual(this.questionList, ((ExtraHomeContentBean) obj).questionList);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For total 3 and an empty list, 3*31 plus the empty list's hash of 1 gives 94.
        int result = this.total * 31;
        return result + (this.questionList != null ? this.questionList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ExtraHomeContentBean(total=" + this.total + ", cyList=" + this.questionList + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.total);
        // The size must come before the elements so the reader knows how many beans follow.
        // Elements are written directly rather than through writeParcelable, so no class name
        // precedes them.
        parcel.writeInt(this.questionList.size());
        Iterator<ExtraHomeBean> it = this.questionList.iterator();
        while (it.hasNext()) {
            it.next().writeToParcel(parcel, 0);
        }
    }

    public static final class Creator implements Parcelable.Creator<ExtraHomeContentBean> {
        @Override // android.os.Parcelable.Creator
        public final ExtraHomeContentBean createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            int total = parcel.readInt();
            int size = parcel.readInt();
            // Pre-sizes the list, then counts size down to zero. Each pass consumes exactly one
            // bean's four values from the parcel.
            ArrayList<ExtraHomeBean> questionList = new ArrayList<>(size);
            while (size != 0) {
                questionList.add(ExtraHomeBean.CREATOR.createFromParcel(parcel));
                size--;
            }
            return new ExtraHomeContentBean(total, questionList);
        }

        @Override // android.os.Parcelable.Creator
        public final ExtraHomeContentBean[] newArray(int size) {
            return new ExtraHomeContentBean[size];
        }
    }
}
