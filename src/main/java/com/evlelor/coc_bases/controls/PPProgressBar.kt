/*
 * Keeps a single app-wide ProgressDialog in a companion object so any screen can show or hide a
 * blocking message. Showing always dismisses an existing dialog first and runs on the activity's
 * UI thread; dismissing clears the shared reference.
 */
package com.evlelor.coc_bases.controls

import android.app.Activity
import android.app.ProgressDialog

class PPProgressBar {

    companion object {

        @JvmField
        var progressDialog: ProgressDialog? = null

        fun showProgressDialog(activity: Activity, message: String, isCancelable: Boolean) = activity.run {
            // Posting to the UI thread lets callers on background threads show the dialog.
            runOnUiThread {
                if (progressDialog != null && progressDialog!!.isShowing) progressDialog!!.dismiss()
                progressDialog = ProgressDialog(this)
                progressDialog!!.setMessage(message)
                progressDialog!!.setCancelable(isCancelable)
                try {
                    progressDialog!!.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        fun dismissProgressDialog() {
            try {
                if (progressDialog != null && progressDialog!!.isShowing) progressDialog!!.dismiss()
            } catch (e: Exception) {
            }
            // Reset even when dismiss throws, so the next show starts from an empty reference.
            progressDialog = null

        }

    }
}
