/*
 * Shows a titled about dialog whose text comes from string resources and whose two image buttons
 * each open a link from Constants in whatever app handles viewing that URI. onCreateView inflates
 * the layout, finds the three views, sets the text and attaches click listeners; each listener
 * wraps an ACTION_VIEW intent in a PendingIntent and sends it at once, using the host activity
 * captured at the start of onCreateView as the context.
 */
package com.bravanor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.bravanor.constants.Constants;

public class AboutDialogFragment extends SherlockDialogFragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener  {
	
	private TextView developedby;
	private ImageButton followGplus;
	private ImageButton followTwitter;
	private Context context;
	
	/**
	 * Factory with no arguments: the dialog needs no bundle, because every value it shows comes
	 * from resources or constants.
	 */
	public static AboutDialogFragment newInstance() {
		AboutDialogFragment dialog = new AboutDialogFragment();
        return dialog;
    }

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		context=getActivity();
		
		getDialog().setTitle(R.string.about);     
		View view = inflater.inflate(R.layout.about, container, false);
		developedby=(TextView)view.findViewById(R.id.developby);
		followGplus=(ImageButton)view.findViewById(R.id.followbuttonGplus);
		followTwitter=(ImageButton)view.findViewById(R.id.followbuttonTwitter);
		
		developedby.setText(R.string.developedby); 
		
		followGplus.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View arg0) {
		        try {
		            Intent defineIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.GOOGLE_PLUS));
		            // Request code 0 and flags 0 are used; if sending fails with
		            // CanceledException, the trace is printed and no link opens.
		            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, defineIntent, 0);
		            pendingIntent.send();
		        } catch (PendingIntent.CanceledException e1) { 
		            e1.printStackTrace(); 
		        } 
		    }
		});
		
		followTwitter.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View arg0) {
		        try {
		            Intent defineIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.TWITTER));
		            // Same flow as the other button, with the second URI constant.
		            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, defineIntent, 0);
		            pendingIntent.send();
		        } catch (PendingIntent.CanceledException e1) { 
		            e1.printStackTrace(); 
		        } 
		    }
		});
		
		return view;
	}
}
