/*
 * Shows a bottom popup menu for taking a photo or picking an image, and turns the result into a
 * cropped, compressed avatar for the listener. Each menu action first asks the Permissions helper
 * about camera (code 1) or storage (code 4). If storage is missing, imageSourceIntent records
 * which action to resume once the user answers. Activities are started from the host fragment, so
 * it must forward onActivityResult and onRequestPermissionsResult here. Camera (1) and picker (0)
 * results go to CropImageActivity under request code 2, and the crop result is decoded, compressed
 * and passed to listener.
 */
package com.almero.humiditrak.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.almero.humiditrak.R
import com.almero.humiditrak.newarchitecture.utils.showLongToast
import com.almero.humiditrak.newarchitecture.utils.showShortToast
import com.almero.humiditrak.ui.activity.CropImageActivity

import io.ralrovo.logger.Log

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * The host fragment supplies the context, starts every activity for result and receives the
 * permission callbacks; bottomOffset is the y offset given to showAtLocation.
 */
class ChooseAvatarPopUp @JvmOverloads constructor(private val fragment: Fragment, private val bottomOffset: Int = 0) {

    /**
     * Read once in init from fragment.context, so it stays null if the fragment was not attached
     * then, and the null-checked steps below are then skipped.
     */
    private val context: Context?
    private val permissions: Permissions
    /**
     * Holds IMAGE_SOURCE_CAMERA or IMAGE_SOURCE_GALLERY while a storage request is pending; 0
     * means no action was recorded.
     */
    private var imageSourceIntent: Int = 0
    /**
     * Set by launchCameraIntent and read when request code 1 comes back without data, because the
     * camera writes to this file instead of returning the image.
     */
    private var avatarImageFilePath: String? = null

    /**
     * Built on the first showPopupWindow call and reused afterwards.
     */
    private var popUpWindow: PopupWindow? = null

    var listener: Listener? = null

    /**
     * Results other than RESULT_OK are ignored and leave the popup open.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var photo: Bitmap? = null
        if (resultCode == Activity.RESULT_OK) {
            // Request codes: 0 = photo library, 1 = camera, 2 = image crop
            when (requestCode) {
                // Picker and camera results both end by starting CropImageActivity with request
                // code 2, with the image under the "data" extra.
                0, 1 -> {

                    // Maybe there are a few ways to get data depending on User Photos Options
                    if (data == null || data.extras == null && data.data == null) {
                        // User Camera Option returns a file
                        // If not null, transfer it to crop frame

                        val handle = avatarImageFilePath
                        // Null when no camera launch recorded an output file.
                        if (handle == null) {
                            Common.showAlertMessage(context, "Error", "No Image detected...")
                            return
                        }

                        val photoTempFile = File(handle)

                        // File.length returns 0 for a missing file, so this also rejects a capture
                        // that never wrote anything.
                        if (photoTempFile.length() > 0 && context != null) {
                            // Pass File to activity
                            val cropActivityIntent = Intent(context, CropImageActivity::class.java)
                            // The FileProvider authority comes from a string resource; the same
                            // one is used when the camera is launched.
                            val fileUri = FileProvider.getUriForFile(context, context.getString(R.string.camera_file_provider), photoTempFile)

                            if (fileUri != null) {

                                cropActivityIntent.putExtra("data", fileUri)
                                fragment.startActivityForResult(cropActivityIntent, 2)
                            } else {
                                Log.i("Failed to generate uri from image file....")
                                Common.showAlertMessage(context, "Error", "Failed to process image")
                            }
                        } else {
                            Common.showAlertMessage(context, "Error", "No Image detected...")
                        }
                    } else {
                        // User file picker option returns file/url... just pass it to Crop frame
                        val cropActivityIntent = Intent(context, CropImageActivity::class.java)

                        // The picker returns a content Uri, which is passed on unchanged.
                        val dataUri = data.data

                        if (dataUri != null) {
                            cropActivityIntent.putExtra("data", dataUri)
                        } else {

                            // Without a Uri, the image is taken as a Bitmap in extras and written
                            // to a file, so CropImageActivity may get either a Uri or a path
                            // string under the same key.
                            val extras = data.extras

                            val bitmap = extras!!.get("data") as Bitmap
                            val filePath = Environment.getExternalStorageDirectory().toString() + "/photo.png"
                            saveToFile(filePath, bitmap)
                            // An empty file is the only failure signal, because saveToFile
                            // swallows its own exceptions.
                            if (File(filePath).length() == 0L) {
                                Common.showAlertMessage(context, "Error", "Failed to process image")
                                return
                            }
                            cropActivityIntent.putExtra("data", filePath)
                        }

                        fragment.startActivityForResult(cropActivityIntent, 2)
                    }
                }

                else -> {
                    // Any request code other than 0, 1 or 2 leaves photo null and ends in the
                    // retry toast.
                    if (requestCode == 2) {
                        photo = onCropPhoto(data)
                    }

                    if (photo != null) {
                        // The popup is dismissed after this branch whether or not a picture was
                        // produced.
                        val picture = ImageTools.compress(photo!!)

                        listener?.onAvatarChosen(picture)
                    } else {
                        // Failed to get cropped image...
                        context?.showShortToast(R.string.please_retry)
                    }

                    popUpWindow?.dismiss()
                }
            }
        }
    }

    /**
     * Deletes any existing file first, so the output never keeps old bytes; errors are only
     * printed.
     */
    private fun saveToFile(selectedOutputPath: String, bm: Bitmap?) {
        val file = File(selectedOutputPath)
        if (file.exists()) file.delete()
        try {
            file.createNewFile()
            val ostream = FileOutputStream(file, false)
            bm?.compress(Bitmap.CompressFormat.JPEG, 0, ostream)
            ostream.flush()
            ostream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The crop activity returns a file name under "data", opened with openFileInput, so the file
     * is looked up in the app's private files directory. The result is null when the intent is
     * null, the file is missing or decoding fails.
     */
    private fun onCropPhoto(intent: Intent?): Bitmap? {
        var bitmap: Bitmap? = null

        if (intent != null) {
            val cropImagePath = intent.getStringExtra("data")
            try {
                val `in` = context?.openFileInput(cropImagePath)

                bitmap = BitmapFactory.decodeStream(`in`)
            } catch (e: FileNotFoundException) {
            }

        }

        return bitmap
    }

    /**
     * The window is built on the first call only; every call re-applies the dim and shows it
     * again.
     */
    fun showPopupWindow(parent: View, root: ViewGroup) {
        if (popUpWindow == null) {

            val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val contentView = inflater.inflate(R.layout.pop_menu_avatar, null)

            // Full width, with the height read from the y320 dimension resource through
            // DensityUtil; the final true makes the window focusable.
            popUpWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getDimension(context, R.dimen.y320), true)

            setOnClickListeners(contentView)
        }

        adjustAppearance(parent, root)
    }

    /**
     * While the popup is up, the root is dimmed to 0.5, and the dim is cleared in the dismiss
     * listener, which each call replaces.
     */
    private fun adjustAppearance(anchor: View, root: ViewGroup?) {
        if (popUpWindow != null && root != null) {
            ImageTools.applyDim(root, 0.5f)
            popUpWindow?.setOnDismissListener { ImageTools.clearDim(root, 300) }
        }


        popUpWindow?.animationStyle = android.R.style.Animation_InputMethod
        popUpWindow?.isFocusable = true
        popUpWindow?.isOutsideTouchable = true
        // PopupWindow needs a background drawable for outside touches to dismiss it, even an empty
        // one.
        popUpWindow?.setBackgroundDrawable(BitmapDrawable())
        popUpWindow?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // Anchored to the bottom centre of the anchor's window and raised by bottomOffset.
        popUpWindow?.showAtLocation(anchor, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, bottomOffset)
    }

    /**
     * Each handler is wrapped in SafeOnClickListener, and the !! makes a missing view id fail at
     * build time.
     */
    private fun setOnClickListeners(contentView: View) {
        val tvTakePhoto = contentView.findViewById<TextView>(R.id.tv_take_photo)!!
        val tvChoosePhoto = contentView.findViewById<TextView>(R.id.tv_choose_photo)!!
        val tvCancel = contentView.findViewById<TextView>(R.id.tv_cancel)!!

        tvTakePhoto.setOnClickListener(SafeOnClickListener(View.OnClickListener { openCamera() }))

        tvChoosePhoto.setOnClickListener(SafeOnClickListener(View.OnClickListener { openAlbum() }))

        tvCancel.setOnClickListener(SafeOnClickListener(View.OnClickListener { popUpWindow?.dismiss() }))

    }

    /**
     * Open Camera (Check for Camera permissions first)
     * source -> Camera Intent
     */
    private fun openCamera() {

        // Check for Camera Permissions
        if (!permissions.hasPermission(1)) {
            // Camera permission is missing, so it is requested and the flow stops;
            // handleCameraPermissionResult resumes it.
            permissions.getPermission(1)
            return
        }

        // Check for Storage Permissions
        if (!permissions.hasPermission(4)) {
            // Records the camera as the pending action so the storage result handlers know what to
            // resume.
            imageSourceIntent = IMAGE_SOURCE_CAMERA
            permissions.getPermission(4)
            return
        }

        launchCameraIntent()
    }

    /**
     * Open Album (Check for Storage permissions)
     * source -> Gallery Intent
     */
    private fun openAlbum() {

        // Check for Storage Permissions
        if (!permissions.hasPermission(4)) {
            // Records the gallery as the pending action for onStoragePermissionGranted or
            // onStoragePermissionDenied.
            imageSourceIntent = IMAGE_SOURCE_GALLERY
            permissions.getPermission(4)
            return
        }

        val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
        pickIntent.type = ALBUM_INTENT_TYPE
        // The picker result comes back with request code 0.
        fragment.startActivityForResult(pickIntent, 0)
    }

    /**
     * Only the first grant result is checked; request codes other than 1 and 4 are ignored.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {

        // Request codes: 1 = camera, 4 = storage
        when (requestCode) {
            1 -> handleCameraPermissionResult(grantResults)

            4 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onStoragePermissionGranted()
            } else {
                onStoragePermissionDenied()
            }
        }

    }

    /**
     * A camera grant still needs storage before launching, which mirrors the second check in
     * openCamera.
     */
    private fun handleCameraPermissionResult(grantResults: IntArray) {
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (!permissions.hasPermission(4)) {
                imageSourceIntent = IMAGE_SOURCE_CAMERA
                permissions.getPermission(4)
                return
            }

            launchCameraIntent()

        } else {
            permissions.showPermissionDenied("Camera Permission Denied", "Can't take a picture")
            popUpWindow?.dismiss()
        }
    }

    /**
     * Requires a camera app to resolve. It then creates the output file, records its path and
     * passes a FileProvider Uri as EXTRA_OUTPUT. If file creation fails, it only shows a toast or
     * logs, and nothing is launched.
     */
    private fun launchCameraIntent() {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        if (captureIntent.resolveActivity(context!!.packageManager) != null) {
            val photoFile: File? = try {
                val file = CameraUtils.createFileForAvatarPhoto(context)
                avatarImageFilePath = file?.absolutePath
                file
            } catch (exception: IOException) {
                context?.showLongToast("Failed to create temp Avatar file")
                null
            } catch (exception: Exception) {
                Log.e("Failed... ", exception)
                null
            }

            if (photoFile != null && context != null) {
                try {
                    val photoURI = FileProvider.getUriForFile(context,
                            context.getString(R.string.camera_file_provider),
                            photoFile)

                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    fragment.startActivityForResult(captureIntent, 1)
                } catch (e: IllegalArgumentException) {
                    Log.e("Failed to create avatar path... ", e)
                    context.showLongToast("Failed to generate image file for capture...")
                }

            }
        } else {
            context?.showLongToast("No Camera App Available")
        }
    }


    /**
     * Resumes the action recorded in imageSourceIntent; with 0 nothing is started.
     */
    private fun onStoragePermissionGranted() {
        when (imageSourceIntent) {
            IMAGE_SOURCE_CAMERA -> launchCameraIntent()
            IMAGE_SOURCE_GALLERY -> {
                val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
                pickIntent.type = ALBUM_INTENT_TYPE
                fragment.startActivityForResult(pickIntent, 0)
            }
        }
    }

    /**
     * In the camera flow, the camera is still launched, but without EXTRA_OUTPUT, so its result
     * arrives through the intent branch of onActivityResult. The popup is dismissed in every case.
     */
    private fun onStoragePermissionDenied() {
        when (imageSourceIntent) {
            IMAGE_SOURCE_CAMERA -> {
                permissions.showPermissionDenied("Read Storage Permission Denied", context?.getString(R.string.image_orientation_may_not_be_correct))
                val camPick = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                fragment.startActivityForResult(camPick, 1)
            }
            IMAGE_SOURCE_GALLERY -> permissions.showPermissionDenied("Read Storage Permission Denied", context?.getString(R.string.cannot_open_images_app))
            else -> permissions.showPermissionDenied("Read Storage Permission Denied", "Unable to complete request!")
        }
        popUpWindow?.dismiss()
    }

    /**
     * From the code shown, onAvatarChosen is only called with a non-null compressed bitmap.
     */
    interface Listener {
        fun onAvatarChosen(avatar: Bitmap?)
    }

    companion object {
        /**
         * These values are only compared with imageSourceIntent and are separate from the request
         * codes.
         */
        private const val IMAGE_SOURCE_CAMERA = 1
        private const val IMAGE_SOURCE_GALLERY = 2
        private const val ALBUM_INTENT_TYPE = "image/*"
    }

    init {

        context = fragment.context
        permissions = Permissions(fragment)
    }
}
