// Stand-in for the payment SDK's session model (the SDK can't be had here): a session id and
// the data that sets the session up, handed to the screen in its Intent.
package com.adyen.checkout.sessions.core

import android.os.Parcel
import android.os.Parcelable

class SessionModel(val id: String, val sessionData: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(sessionData)
    }

    companion object CREATOR : Parcelable.Creator<SessionModel> {
        override fun createFromParcel(source: Parcel) = SessionModel(source.readString()!!, source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<SessionModel>(size)
    }
}
