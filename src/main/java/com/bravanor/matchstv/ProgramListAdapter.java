/*
 * Holds a filtered copy of a program list and builds one row view per program for a list.
 * updateList keeps the programs whose type string matches a numeric filter code, records the
 * current time in today, and tells the list to redraw. getView reads both listProgram and today,
 * so a program counts as finished against the time of the last update, not the time the row is
 * drawn. In favorite mode the constructor picks a date format with the day, and rows leave out the
 * type suffix. Section headers appear only when the filter code is 0.
 */
package com.bravanor.matchstv;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravanor.R;
import com.bravanor.lazylist.ImageLoader;
import com.bravanor.model.Program;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Custom {@link BaseAdapter} listing TV programs, optionally filtered by broadcast type
 */
public class ProgramListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	private List<Program> listProgram;
	private ImageLoader imageLoader;
	/**
	 * Codes 1, 2 and 3 keep only programs typed "direct", "différé" or "rediffusion". Any other
	 * value keeps everything, but only 0 also turns on section headers in getView.
	 */
	private int type; // filtre : 1 direct, 2 différé, 3 rediffusion, sinon tout
	/**
	 * Reset on every updateList call, even when the data is null or empty, and compared with each
	 * program's estimated end time in getView.
	 */
	private Date today;
	private boolean favorite = false;
	/**
	 * The constructor always replaces this default with one of its two formats.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("HH'h'mm");

	public ProgramListAdapter(Context context, List<Program> data, int type, boolean favorite) {
		this.type = type;
		mInflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
		this.context = context;
		if(favorite){
			// With this format, favorite rows show the weekday, day and month as well as the time.
			sdf = new SimpleDateFormat("EEE d MMM HH:mm");
		}else{
			sdf = new SimpleDateFormat("HH'h'mm");
		}
		this.favorite = favorite;
		updateList(data, type);
	}

	/**
	 * When data is null or empty, the previous listProgram is kept and no redraw is requested;
	 * only today and type change. Type matching uses an exact, case-sensitive equals on each
	 * program's type.
	 */
	public void updateList(List<Program> data, int type) {
		today = new Date();
		this.type = type;
		if (data != null && !data.isEmpty()) {
			if(type == 1){ //Seulement prog direct
				listProgram = new ArrayList<Program>();
				for(Program program : data){
					if(program.getType().equals("direct")){
						listProgram.add(program);
					}
				}
			}else if(type == 2){ //Seulement prog différé
				listProgram = new ArrayList<Program>();
				for(Program program : data){
					if(program.getType().equals("différé")){
						listProgram.add(program);
					}
				}
			}else if(type == 3){ //Seulement prog rediff
				listProgram = new ArrayList<Program>();
				for(Program program : data){
					if(program.getType().equals("rediffusion")){
						listProgram.add(program);
					}
				}
			}else{ //Tout
				// A new list holding the same references, so later adds or removes on the caller's
				// list do not change the rows.
				listProgram = new ArrayList<Program>();
				listProgram.addAll(data);
			}
			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		// Stays null until the first call with a non-empty list, and that state is reported as
		// zero rows.
		return listProgram == null ? 0 : listProgram.size();
	}

	@Override
	public Object getItem(int position) {
		return listProgram.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores convertView. The holder is stored as the tag
		// but is not read back here.
		View view = mInflater.inflate(R.layout.list_item_program, null);
		ViewHolder holder = new ViewHolder();
		holder.sectionBlank = (TextView) view.findViewById(R.id.list_section_blank);
		holder.section = (TextView) view.findViewById(R.id.list_section);
		holder.title = (TextView) view.findViewById(R.id.list_program_title);
		holder.logo = (ImageView) view.findViewById(R.id.logo_tv);
		holder.type = (TextView) view.findViewById(R.id.list_program_hour);
		holder.competition = (TextView) view.findViewById(R.id.list_program_competition);
		holder.imgSport = (ImageView) view.findViewById(R.id.img_sport);
		holder.logoGrey = view.findViewById(R.id.logo_grey);
		view.setTag(holder);

		if (listProgram.size() >= position) {
			//Gestion du sectionning
			if (type == 0) {
				// A header shows only on the first row of a run of equal types, so grouping
				// depends on the input already being ordered by type. With types direct, direct,
				// différé, headers appear on rows 0 and 2.
				if(position != 0 && listProgram.get(position).getType().equals(listProgram.get(position - 1).getType())) {
					holder.section.setVisibility(View.GONE);
					holder.sectionBlank.setVisibility(View.GONE);
				} else {
					holder.section.setVisibility(View.VISIBLE);
					holder.sectionBlank.setVisibility(View.VISIBLE);
					// Capitalises the first letter and adds "s": "direct" becomes "Directs".
					holder.section.setText(listProgram.get(position).getType().substring(0, 1).toUpperCase() + listProgram.get(position).getType().substring(1) + "s");
				}
			}
			// The first row never gets the blank spacer, even when it shows a header.
			if(position == 0){
				holder.sectionBlank.setVisibility(View.GONE);
			}
			if (listProgram.get(position).getImage() != null) {
				imageLoader.displayImage(listProgram.get(position).getImage(), holder.logo, (Activity) context);
			}
			holder.title.setText(listProgram.get(position).getTitle());
			if(favorite){
				holder.type.setText(sdf.format(listProgram.get(position).getDate()));
			}else{
				// Shows the start time and the type, for example "20h45, direct".
				holder.type.setText(sdf.format(listProgram.get(position).getDate()) + ", " + listProgram.get(position).getType());
			}
			holder.competition.setText(listProgram.get(position).getCompetition());

			//Heure de fin estimée selon le sport, nommé par le fichier de son logo (".../football.png")
			GregorianCalendar calEnd = new GregorianCalendar();
			calEnd.setTime(listProgram.get(position).getDate());
			String sportLogo = listProgram.get(position).getSport();
			// Drops the path and the last four characters: ".../football.png" gives "football".
			// The comparisons below ignore case, so it matches "Football".
			String sportName = sportLogo.substring(sportLogo.lastIndexOf('/') + 1, sportLogo.length() - 4);
			// Football adds 105 minutes, Basket and Handball add 80, Vélo adds 120, and every
			// other name adds 90. A football start at 20:45 gives an estimated end of 22:30.
			if(sportName.equalsIgnoreCase("Football")){
				calEnd.add(Calendar.MINUTE, 105);
			}else if(sportName.equalsIgnoreCase("Basket")){
				calEnd.add(Calendar.MINUTE, 80);
			}else if(sportName.equalsIgnoreCase("Handball")){
				calEnd.add(Calendar.MINUTE, 80);
			}else if(sportName.equalsIgnoreCase("Volley")){
				calEnd.add(Calendar.MINUTE, 90);
			}else if(sportName.equalsIgnoreCase("f1")){
				calEnd.add(Calendar.MINUTE, 90);
			}else if(sportName.equalsIgnoreCase("Tennis")){
				calEnd.add(Calendar.MINUTE, 90);
			}else if(sportName.equalsIgnoreCase("Vélo")){
				calEnd.add(Calendar.MINUTE, 120);
			}else if(sportName.equalsIgnoreCase("Sport d'hiver")){
				calEnd.add(Calendar.MINUTE, 90);
			}else if(sportName.equalsIgnoreCase("Golf")){
				calEnd.add(Calendar.MINUTE, 90);
			}else{
				//Autres sport --> 1h30
				calEnd.add(Calendar.MINUTE, 90);
			}


			//Programme terminé : affichage grisé
			if(today.getTime() > calEnd.getTime().getTime()) {
				// Reached when the last update time is after the estimated end. With an end at
				// 22:30, an update at 22:31 dims the title, competition and time.
				holder.title.setTextColor(Color.parseColor("#77FFFFFF"));
				holder.competition.setTextColor(Color.parseColor("#77FFFFFF"));
				holder.type.setTextColor(Color.parseColor("#77FFFFFF"));
				holder.logoGrey.setVisibility(View.VISIBLE);
				// Swaps the last four characters of the sport icon URL for "-gris.png":
				// ".../football.png" becomes ".../football-gris.png".
				String link = listProgram.get(position).getSport().substring(0, listProgram.get(position).getSport().length()-4);
				link = link + "-gris.png";
				imageLoader.displayImage(link, holder.imgSport, (Activity) context);
			}else{
				holder.logoGrey.setVisibility(View.GONE);
				imageLoader.displayImage(listProgram.get(position).getSport(), holder.imgSport, (Activity) context);
			}
		}
		return view;
	}

	static class ViewHolder {
		TextView sectionBlank;
		TextView section;
		TextView title;
		ImageView logo;
		TextView type;
		TextView competition;
		ImageView imgSport;
		View logoGrey;
	}
}
