/*
 * Holds an immutable response made of a status code, a message and an optional content bean. Gson
 * maps it from JSON through the serialized names, and it can be passed through a Parcel.
 * writeToParcel and Creator.createFromParcel must agree on field order, and a 1 or 0 marker tells
 * whether content follows. equals, hashCode and toString cover all three fields, and a null
 * message or content is equal only to null.
 */
package com.belranex.answer.extra;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class ExtraMiddleResponse implements Parcelable {

    /**
     * Android finds this static field by the name CREATOR when rebuilding instances from a Parcel.
     */
    public static final Parcelable.Creator<ExtraMiddleResponse> CREATOR = new Creator();

    @SerializedName("code")
    public final int code;

    @SerializedName("message")
    public final String message;

    @SerializedName("content")
    public final ExtraMiddleContentBean content;

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    public final ExtraMiddleContentBean getContent() {
        return this.content;
    }

    public ExtraMiddleResponse(int code, String message, ExtraMiddleContentBean content) {
        this.code = code;
        this.message = message;
        this.content = content;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This write order must match createFromParcel: int code, then string message, then 1 and
        // the content's own fields, or 0 for no content.
        parcel.writeInt(this.code);
        parcel.writeString(this.message);
        if (this.content != null) {
            parcel.writeInt(1);
            // The content bean appends its own fields right after the marker, with flags 0.
            this.content.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ExtraMiddleResponse) {
                ExtraMiddleResponse response = (ExtraMiddleResponse) other;
                // Objects.equals lets two null messages, or two null contents, count as equal.
                if (this.code == response.code && java.util.Objects.equals(this.message, response.message) && java.util.Objects.equals(this.content, response.content)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = this.code;
        String msg = this.message;
        int contentHash = 0;
        // Combines the fields with a multiplier of 31. For example, code 2 with a null message and
        // null content gives (2*31+0)*31+0 = 1922.
        int partial = (result * 31 + (msg != null ? msg.hashCode() : 0)) * 31;
        ExtraMiddleContentBean body = this.content;
        if (body != null) {
            contentHash = body.hashCode();
        }

        result = partial + contentHash;
        return result;
    }

    @Override
    public String toString() {
        // The content part is printed through the content bean's own toString, or as "null".
        return "ExtraMiddleResponse(code=" + this.code + ", message=" + this.message + ", content=" + this.content + ")";
    }

    public static final class Creator implements Parcelable.Creator<ExtraMiddleResponse> {
        @Override
        public final ExtraMiddleResponse createFromParcel(Parcel in) {
            // Reads in the same order as writeToParcel. The content bean then reads its own fields
            // through its CREATOR, when its marker says it is there.
            return new ExtraMiddleResponse(in.readInt(), in.readString(), in.readInt() != 0 ? ExtraMiddleContentBean.CREATOR.createFromParcel(in) : null);
        }

        @Override
        public final ExtraMiddleResponse[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a Parcel reads a typed
            // array of responses.
            return new ExtraMiddleResponse[size];
        }
    }
}
