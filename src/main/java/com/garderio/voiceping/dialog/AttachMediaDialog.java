/*
 * Presents four options for attaching media: a photo or a video, taken with the camera or picked
 * from the gallery. A tap on an option row becomes the matching listener callback. Views are
 * looked up and wired in onCreate rather than in the constructor, so nothing is inflated until the
 * dialog is first created. After every click the dialog dismisses itself, so each showing yields
 * at most one choice.
 */
package com.garderio.voiceping.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.garderio.voiceping.R;

public class AttachMediaDialog extends Dialog implements View.OnClickListener{

    private AttachMediaListener mListener;
    /**
     * The listener may be null; a click then only closes the dialog.
     */
    public AttachMediaDialog(Context context, AttachMediaListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, otherwise Android throws because
        // content has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_attach_media);

        LinearLayout layout_photo_camera = (LinearLayout) findViewById(R.id.layout_photo_camera);
        LinearLayout layout_video_camera = (LinearLayout) findViewById(R.id.layout_video_camera);
        LinearLayout layout_photo_gallery = (LinearLayout) findViewById(R.id.layout_photo_gallery);
        LinearLayout layout_video_gallery = (LinearLayout) findViewById(R.id.layout_video_gallery);

        layout_photo_camera.setOnClickListener(this);
        layout_video_camera.setOnClickListener(this);
        layout_photo_gallery.setOnClickListener(this);
        layout_video_gallery.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; the four ids are the option rows registered in onCreate.
        switch (v.getId()){
            case R.id.layout_photo_camera:
                if(mListener != null){
                    mListener.onPhotoCameraClicked();
                }
                break;

            case R.id.layout_video_camera:
                if(mListener != null){
                    mListener.onVideoCameraClicked();
                }
                break;

            case R.id.layout_photo_gallery:
                if(mListener != null){
                    mListener.onPhotoGalleryClicked();
                }
                break;

            case R.id.layout_video_gallery:
                if(mListener != null){
                    mListener.onVideoGalleryClicked();
                }
                break;
        }
        // Dismissal comes after the callback, so the listener runs while the dialog is still
        // showing.
        dismiss();
    }

    public interface AttachMediaListener{
        void onPhotoCameraClicked();
        void onVideoCameraClicked();
        void onPhotoGalleryClicked();
        void onVideoGalleryClicked();
    }
}
