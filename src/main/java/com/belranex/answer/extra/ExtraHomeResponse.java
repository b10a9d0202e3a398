/*
 * Immutable response envelope holding a status code, a message and an ExtraHomeContentBean. Gson
 * maps it through the @SerializedName keys, and as a Parcelable it can be placed in an Intent or
 * Bundle. writeToParcel writes code, message and then content's own fields, and Creator reads them
 * back in that same order, so the two must change together. equals, hashCode and toString cover
 * all three fields.
 */
package com.belranex.answer.extra;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ExtraHomeResponse implements Parcelable {
   public static final Parcelable.Creator<ExtraHomeResponse> CREATOR = new Creator();
   @SerializedName("code")
   public final int code;
   @SerializedName("message")
   public final String message;
   @SerializedName("content")
   public final ExtraHomeContentBean content;

   public final int getCode() {
      return this.code;
   }

   public final String getMessage() {
      return this.message;
   }

   public final ExtraHomeContentBean getContent() {
      return this.content;
   }

   /**
    * Intrinsics throws when message or content is null. Gson can build instances without running
    * this constructor, so fields may still be null, which is why hashCode and equals tolerate
    * nulls.
    */
   public ExtraHomeResponse(int code, String message, ExtraHomeContentBean content) {
      Intrinsics.checkNotNullParameter(message, "message");
      Intrinsics.checkNotNullParameter(content, "content");
      this.code = code;
      this.message = message;
      this.content = content;
   }

   @Override
   public String toString() {
      return "ExtraHomeResponse(code=" + this.code + ", message=" + this.message + ", content=" + this.content + ")";
   }

   /**
    * Computes 31 * (31 * code + hash(message)) + hash(content), counting null as 0. Example: code
    * 2 with null message and content gives 31 * 62 = 1922.
    */
   @Override
   public int hashCode() {
      int result = this.code;
      int partial = result * 31;
      String messageValue = this.message;
      int contentHash = 0;
      result = (partial + (messageValue != null ? messageValue.hashCode() : 0)) * 31;
      ExtraHomeContentBean contentValue = this.content;
      if (contentValue != null) {
         contentHash = contentValue.hashCode();
      }

      return result + contentHash;
   }

   @Override
   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof ExtraHomeResponse) {
            ExtraHomeResponse other = (ExtraHomeResponse)o;
            if (this.code == other.code && Intrinsics.areEqual(this.message, other.message) && Intrinsics.areEqual(this.content, other.content)) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      parcel.writeInt(this.code);
      parcel.writeString(this.message);
      // Content is written inline with no presence marker, so the reader always expects a content
      // block at this point.
      this.content.writeToParcel(parcel, 0);
   }

   public static final class Creator implements Parcelable.Creator<ExtraHomeResponse> {
      @Override
      public final ExtraHomeResponse createFromParcel(Parcel in) {
         Intrinsics.checkNotNullParameter(in, "in");
         // The reads follow the write order exactly: int, string, then the nested content fields.
         return new ExtraHomeResponse(in.readInt(), in.readString(), ExtraHomeContentBean.CREATOR.createFromParcel(in));
      }

      @Override
      public final ExtraHomeResponse[] newArray(int size) {
         return new ExtraHomeResponse[size];
      }
   }
}
