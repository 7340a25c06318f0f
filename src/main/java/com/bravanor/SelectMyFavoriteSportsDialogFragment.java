/*
 * Dialog that lets the user tick favourite sports and saves their ids to shared preferences. The
 * list is built from eight fixed sports, each given the ids previously saved under "MY_SPORTS",
 * and tapping a row toggles its checked state. Saving needs at least one ticked sport. It stores
 * the ids, clears the cached favourite articles in UpdateArticle and the stored "favorite" rows in
 * the content provider, then asks the owning FragmentListArticles to init before the dialog
 * closes.
 */
package com.bravanor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.bravanor.adapters.SelectTeamAdapter;
import com.bravanor.database.DataProvider;
import com.bravanor.model.Sport;
import com.bravanor.service.UpdateArticle;

import java.util.ArrayList;

public class SelectMyFavoriteSportsDialogFragment extends SherlockDialogFragment implements
        DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    private ListView list;
    private Button save;
    private Context context;
    private ArrayList<Sport> listSports;
    private FragmentListArticles fragment;

    /**
     * Stores the list fragment both in the field and as the target, which onCreate reads back.
     */
    public static SelectMyFavoriteSportsDialogFragment newInstance(FragmentListArticles f) {
        SelectMyFavoriteSportsDialogFragment f2 = new SelectMyFavoriteSportsDialogFragment(f);
        // Kept by the fragment manager, so the list is found again when the dialog is recreated.
        f2.setTargetFragment(f, 0);
        return f2;
    }

    /**
     * Needed by the framework to recreate the dialog. The fragment field is then filled from the
     * target in onCreate.
     */
    public SelectMyFavoriteSportsDialogFragment() {
    }

    public SelectMyFavoriteSportsDialogFragment(FragmentListArticles fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the field with the target fragment, so the target set in newInstance is the one
        // save uses.
        fragment = (FragmentListArticles) getTargetFragment();
        int style = SherlockDialogFragment.STYLE_NO_TITLE, theme = R.style.MyDialog;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimation;
        View view = inflater.inflate(R.layout.select_team, container, false);
        // The saved value has the form "1/3/". split drops the trailing empty piece, giving
        // ["1","3"]; an empty preference gives [""].
        String[] selectedIds = context.getSharedPreferences("BravaNor", Context.MODE_PRIVATE).getString("MY_SPORTS", "").split("/");
        listSports = new ArrayList<Sport>();
        // The ids 1 to 8 are what gets saved, so changing them changes the meaning of preferences
        // already stored.
        listSports.add(new Sport(1, "Football", R.drawable.foot, selectedIds));
        listSports.add(new Sport(2, "Rugby", R.drawable.rugby2, selectedIds));
        listSports.add(new Sport(3, "Tennis", R.drawable.tennis, selectedIds));
        listSports.add(new Sport(4, "Basket/Hand/Volley", R.drawable.basket_hand_volley, selectedIds));
        listSports.add(new Sport(5, "Auto-moto", R.drawable.auto_moto, selectedIds));
        listSports.add(new Sport(6, "Cyclisme", R.drawable.velo, selectedIds));
        listSports.add(new Sport(7, "Golf", R.drawable.golf, selectedIds));
        listSports.add(new Sport(8, "Sports d'hiver", R.drawable.hiver, selectedIds));
        list = (ListView) view.findViewById(R.id.list_select_team);
        save = (Button) view.findViewById(R.id.button_select_team);
        list.setAdapter(new SelectTeamAdapter(context, listSports));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                // Toggles the row's state in the model. invalidateViews then redraws the rows so
                // the checkmarks follow it.
                if (listSports.get(i).getChecked()) {
                    listSports.get(i).setChecked(Boolean.FALSE);
                } else {
                    listSports.get(i).setChecked(Boolean.TRUE);
                }
                list.invalidateViews();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the saved string in list order, e.g. Football and Tennis ticked gives
                // "1/3/".
                Boolean atLeastOneCheck = false;
                String mysports = "";
                for(Sport sport : listSports) {
                    if( sport.getChecked() ){
                        mysports += sport.getId()+"/";
                        atLeastOneCheck = true;
                    }
                }
                // With nothing ticked, a toast is shown and the dialog stays open with nothing
                // saved.
                if( !atLeastOneCheck )
                    Toast.makeText(context, R.string.at_least_one_check, Toast.LENGTH_SHORT).show();
                else {
                    SharedPreferences settings = context.getSharedPreferences("BravaNor", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("MY_SPORTS", mysports);
                    // commit writes synchronously, so the new selection is stored before the
                    // caches are cleared and the list is re-initialised.
                    editor.commit();
                    // Clearing the in-memory list, its timestamp and the stored "favorite"
                    // articles forces the favourites to be rebuilt for the new selection.
                    UpdateArticle.listArticlesMyTeam=null;
                    UpdateArticle.lastUpdateMyTeam = null;
                    String	where	= "type=?";
                    String[]	whereArgs	= new	String[]{"favorite"};
                    context.getContentResolver().delete(DataProvider.URI_ARTICLE,	where,	whereArgs );
                    fragment.init();
                    getDialog().dismiss();
                }
            }
        });

        return view;
    }

}
