/*
 * Plays the video held in UpdateVideo.currentVideo in a VideoView with a media controller, and
 * shows its title, date and description. onCreateView sets everything up and starts playback at
 * once. A cancelable progress dialog and the refresh indicator stay up until the player reports it
 * is prepared. startVideo reloads the same video at the current quality, and back closes whichever
 * host activity holds the fragment.
 */
package com.bravanor;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.bravanor.service.UpdateVideo;

import java.text.SimpleDateFormat;

public class FragmentVideo extends MyContentFragment {
    private View mContentView;
    private TextView tvTitle, tvDescription;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EE HH:mm");
    private VideoView mVideoView;
    ProgressDialog progDailog;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_video, null);
        tvTitle = (TextView) mContentView.findViewById(R.id.videoTitle);
        tvDescription = (TextView) mContentView.findViewById(R.id.videoDescription);
        mVideoView = (VideoView) mContentView.findViewById(R.id.videoView);
        // With no current video there is nothing to play, so the host activity is closed and the
        // bare inflated layout is returned.
        if (UpdateVideo.currentVideo == null) {
            getActivity().finish();
            return mContentView;
        }
        // The link depends on UpdateVideo.quality, which is read here once. startVideo reads it
        // again.
        mVideoView.setVideoPath(UpdateVideo.currentVideo.getHtmlLink(UpdateVideo.quality));
        MediaController mMedia = new MediaController(getActivity());
        mMedia.setMediaPlayer(mVideoView);
        mMedia.setAnchorView(mVideoView);
        mVideoView.setMediaController(mMedia);
        // The controller is handed to ContentActivity only when that activity is the host.
        if(getActivity() instanceof ContentActivity)
            ContentActivity.setmMedia(mMedia);
        mVideoView.requestFocus();
        mVideoView.start();
        context = getActivity();
        if (tvTitle != null) {
            // The date appears as a short weekday and time, e.g. "Goal (Mon 14:30)" in an English
            // locale.
            tvTitle.setText(UpdateVideo.currentVideo.getTitle() + " (" + simpleDateFormat.format(UpdateVideo.currentVideo.getDate()) + ")");
            tvDescription.setText(UpdateVideo.currentVideo.getDescription());
        }
        progDailog = ProgressDialog.show(getActivity(), getResources().getString(R.string.please_wait),
                getResources().getString(R.string.loading_video), true);
        progDailog.setCancelable(Boolean.TRUE);
        setRefreshActionItemState(Boolean.TRUE);
        // Preparation is asynchronous. This callback is the only place where the loading dialog
        // and the refresh state are cleared.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp){
                progDailog.dismiss();
                setRefreshActionItemState(Boolean.FALSE);
            }
        });
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void reinit() {
        
    }

    @Override
    public void sync() {
        
    }

    /**
     * Does nothing until onCreateView has assigned the VideoView.
     */
    public void startVideo(){
        if(mVideoView != null){
            mVideoView.setVideoPath(UpdateVideo.currentVideo.getHtmlLink(UpdateVideo.quality));
            mVideoView.requestFocus();
            mVideoView.start();
        }
    }

    /**
     * Relies on the context set in onCreateView. With any other host type, nothing happens.
     */
    @Override
    public void back() {
        if( context instanceof ContentActivity)
            ((ContentActivity) context).finishActivity();
        else if( context instanceof MainActivity)
            ((MainActivity) context).finishActivity();
    }


}
