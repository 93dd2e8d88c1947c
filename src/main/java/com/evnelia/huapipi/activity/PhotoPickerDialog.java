/*
 * Background-picker dialog for OpusActivity: its two choices start either a gallery pick with
 * request 4 or a camera capture with request 2 on that activity, whose onActivityResult then
 * continues the flow.
 */
package com.evnelia.huapipi.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.evnelia.huapipi.dialog.ModifyAvatarDialog;

import java.io.File;

class PhotoPickerDialog extends ModifyAvatarDialog 
{
	 final OpusActivity activity;
	
	PhotoPickerDialog(OpusActivity activity,Context context, int theme) 
	{
		super(context, theme);
	  this.activity = activity;
	}
    
    @Override
    public void doGoToImg() 
    {
        this.dismiss();
        // Stored in the activity's shared intent field before it is launched.
        activity.intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(activity.intent, 4);
    }

    @Override
    public void doGoToPhone() 
    {
        this.dismiss();
        String status = Environment.getExternalStorageState();
        // Without mounted external storage, the camera choice only dismisses the dialog.
        if (status.equals(Environment.MEDIA_MOUNTED))
        {
            try 
            {
            	// The name is saved in the static field first, so onActivityResult can find the
            	// captured file under the same folder.
            	OpusActivity.lastPhotoName =  System.currentTimeMillis() + ".jpg";
            	File screenshotDir = OpusActivity.screenshotDir;
            	if(!screenshotDir.exists())
                {
                	screenshotDir.mkdirs();
                }
                
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Uri.fromFile(new File(screenshotDir, OpusActivity.lastPhotoName));
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                
                // If no camera app handles the intent, the exception is caught and nothing else
                // happens.
                activity.startActivityForResult(intent, 2);
            } catch (ActivityNotFoundException e) 
            {
            }
        }
        
    }
}
