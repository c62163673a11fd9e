/*
 * A headless fragment gets an activity to ask for permissions and reports a yes or no result.
 * launch first stores the request type and the result callback in companion fields that every
 * instance reads, then adds the fragment. Once the fragment is attached, onActivityCreated starts
 * one of four special-permission flows, or a runtime request for phone-state and storage access.
 * Special flows come back through onActivityResult, and runtime requests come back through
 * onRequestPermissionsResult. Both paths end in notifyResult, which forwards a boolean to the
 * shared callback.
 */
package com.kq.pmguide.uitls.floatingwindow

import android.Manifest
import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.content.PermissionChecker
import com.kq.pmguide.extension.AndroidVersion
import com.kq.pmguide.extension.FragmentDelay
import com.kq.pmguide.uitls.PermissionDescript
import com.kq.pmguide.uitls.PermissionHelper
import com.kq.pmguide.uitls.PermissionSupport
import com.kq.pmguide.uitls.displaypopup.DisplayPopupPermission
import com.kq.pmguide.uitls.backgroundpopup.BackgroundPopupPermission
import com.kq.pmguide.uitls.battery.BatteryOptimizationPermission
import java.util.HashMap
import java.util.Random

/**
 * <功能描述> 适配所有权限，在onActivityResult / onRequestPermissionsResult 中判断结果
 * 1. 向Activity添加空Fragment
 * 2. Fragment申请权限
 * 3. 判断权限结果并回调
 */
class PermissionFragment : Fragment() {

    private var cache: HashMap<Any?, Any?>? = null
    /**
     * Maps each runtime request code to the action that runs when its permissions are granted.
     * Entries are added in checkAndRequest and looked up in onRequestPermissionsResult.
     */
    private val requestCallbacks = HashMap<Int, () -> Unit>()

    // 权限被永久拒绝时回调
    var neverRefuseCallback: (List<PermissionDescript>) -> Unit = { permissions: List<PermissionDescript> ->
        notifyResult(false)
    }
    // 权限被拒绝时回调
    var refuseCallback: (List<PermissionDescript>) -> Unit = { permissions: List<PermissionDescript> ->
        notifyResult(false)
    }

    /**
     * Reads the companion requestType, so launch must set it before the fragment is added. A type
     * outside 0 to 4 starts nothing and only logs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (requestType == 0) {
            OverlayPermission.request(this)
        } else if (requestType == 1) {
            BackgroundPopupPermission.request(this)
        } else if (requestType == 2) {
            DisplayPopupPermission.request(this)
        } else if (requestType == 3) {
            BatteryOptimizationPermission.request(this)
        } else if (requestType == 4) {
            // 用户权限
            checkAndRequest(arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                notifyResult(true)
            }
        }
        Log.i("PermissionFragment", "PermissionFragment：requestPermission")
    }

    // 系统权限
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The check runs after a 500 ms delay through FragmentDelay, so the result reported is the
        // permission state at that later moment.
        FragmentDelay.delay(this, 500L) {
            // Codes 199 to 202 correspond to request types 0 to 3, and other codes are ignored.
            when (requestCode) {
                199 -> notifyResult(OverlayPermission.check(activity))
                200 -> notifyResult(BackgroundPopupPermission.check(activity))
                201 -> notifyResult(DisplayPopupPermission.check(activity))
                202 -> notifyResult(BatteryOptimizationPermission.check(activity))
            }
        }
    }

    // 用户权限
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A request code with no stored action is ignored, and no callback fires for it.
        val callback = requestCallbacks[requestCode]
        if (callback != null) {
            // The two lambdas turn denied and permanently denied permission names into
            // descriptions and pass them to refuseCallback and neverRefuseCallback, whose defaults
            // report false.
            PermissionHelper.handleResult(
                activity,
                requestCode,
                permissions,
                grantResults,
                { toRefuses: List<String> ->
                    refuseCallback.invoke(PermissionHelper.toDescripts(activity, toRefuses))
                },
                { toNeverRefuses: List<String> ->
                    neverRefuseCallback.invoke(PermissionHelper.toDescripts(activity, toNeverRefuses))
                },
                callback
            )
        }
    }

    fun notifyResult(success: Boolean) {
        Log.i("PermissionFragment", "PermissionFragment onActivityResult: $success")
        // A null callback makes this a no-op. The callback lives in the companion, so it is the
        // one set by the most recent launch.
        callback?.onResult(success)
    }

    fun checkAndRequest(permissions: Array<String>, onPermissionsGranted: () -> Unit) {
        // When PermissionSupport reports that no check is needed, the success action runs at once
        // without asking.
        if (PermissionSupport.isNeeded()) {
            // Keeps only permissions still denied, using the platform check from M upward and
            // PermissionChecker below that.
            val toRequests = permissions.filter {
                if (AndroidVersion.getSdkVersion(this.context) >= Build.VERSION_CODES.M) {
                    context.checkSelfPermission(it) == PackageManager.PERMISSION_DENIED
                } else {
                    // check permission
                    PermissionChecker.checkSelfPermission(context, it) == PackageManager.PERMISSION_DENIED
                }
            }
            // For example, if phone-state and storage are both already granted, toRequests is
            // empty and the success action runs immediately.
            if (toRequests.isEmpty()) {
                // 权限已经已授权
                onPermissionsGranted()
            } else {
                // The code is a random value from 0 to 9999. The action is stored under it so the
                // result handler can find it.
                val r = Random().nextInt(10000)
                requestPermissions(permissions, r)
                requestCallbacks[r] = onPermissionsGranted
            }
        } else {
            onPermissionsGranted()
        }
    }

    fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the cache when the view goes away; a null cache is skipped.
        clearCache()
    }

    companion object {
        private var requestType: Int = 0
        private var callback: PermissionCallback? = null

        /**
         * Stores the shared state before the add transaction, because the new fragment reads it
         * once attached. commitAllowingStateLoss lets the add go ahead even after the activity's
         * state is saved, and the activity's localClassName serves as the fragment tag.
         */
        fun launch(activity: Activity, type: Int, callback: PermissionCallback) {
            setRequestType(type)
            this.callback = callback
            activity.fragmentManager.beginTransaction().add(PermissionFragment(), activity.localClassName)
                .commitAllowingStateLoss()
        }

        fun setRequestType(type: Int) {
            requestType = type
        }
    }

}
