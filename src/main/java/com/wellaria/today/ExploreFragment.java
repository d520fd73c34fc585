/*
 * Loads top-rated programmes for one language over a date window and shows them in a grid or a
 * list. onCreateView installs a default uncaught exception handler, lays out views by
 * WellaRiaConstant.numCol, fills a default date window if none is set, registers on the event bus
 * and starts GetListAsyncTask. The task runs GetList off the UI thread, which parses the JSON into
 * topratedprogramsList and posts updateResultsInUi through mHandler to bind both adapters.
 * refreshList switches layouts on bus events, item clicks copy the chosen programme into
 * WellaRiaConstant and open the detail screen, and onDestroyView undoes the bus registration and
 * handler.
 */
package com.wellaria.today;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.wellaria.adapterlist.ExploreWallAdapterNew;
import com.wellaria.adapterlist.PlayingTodayAdapter;
import com.wellaria.broadcaster.MoviesWallBroadcastEvent;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Programme;
import com.wellaria.gson.TopratedprogrammesRoot;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The lint suppression lets the fragment keep the two-argument constructor beside the empty one.
 */
@SuppressLint("ValidFragment")
public class ExploreFragment extends Fragment {

    /**
     * Set true by GetList when fetching or parsing throws, read by onPostExecute to hide the grid,
     * and cleared by updateResultsInUi and by the cancel listener.
     */
    boolean isException = false;
    private FragmentActivity activity;
    private Context context;
    private GridView grid;
    private ListView listMovies;
    /**
     * The default handler found before onCreateView installed its own; onDestroyView puts it back.
     */
    public Thread.UncaughtExceptionHandler androidDefaultUEH;
    /**
     * Parsed response root; ItemClickedListener reads the clicked programme from it by position.
     */
    private TopratedprogrammesRoot topratedprogramsOBJ;
    /**
     * Null when the response held no programmes; otherwise the one list both adapters are built
     * from.
     */
    private List<Programme> topratedprogramsList;
    private ExploreWallAdapterNew adapter;
    private TextView no_data;
    private ProgressDialog progressDialog;
    /**
     * Kept so the progress dialog's cancel listener can cancel a fetch still running.
     */
    private AsyncTask<String, Integer, Double> WOITask;
    private String userId;
    private RelativeLayout layoutFilter;
    /**
     * Pattern yyyyMMddHHmm, used by doRefresh to parse the incoming fromDate.
     */
    private SimpleDateFormat dateFormat;
    /**
     * The fetch uses listlanguages.get(selected) as its language.
     */
    List<String> listlanguages;
    int selected = 0;
    private PlayingTodayAdapter moviesAdapter;

    public ExploreFragment() {
    }

    /**
     * Stores the language list and the index of the language this page fetches.
     */
    public ExploreFragment(List<String> listlanguages, int position) {
        super();
        this.listlanguages = listlanguages;
        this.selected = position;
    }

    @Override
    public void onDetach() {
        super.onDetach();
  
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView, so refreshList is not delivered to a fragment
        // whose views are gone.
        WellaRiaConstant.bus.unregister(this);
        // Restores only while this fragment's handler is still the default, so a handler installed
        // later is left alone.
        if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
            Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Logs the throwable, tries to relaunch Homepage with the back stack cleared, then kills the
     * process in finally so it ends even if starting the activity throws.
     */
    public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Log.e("TestApplication", "Uncaught exception is: ", ex);

            try {
                Intent startActivity = new Intent(context, Homepage.class);
                startActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);

                startActivity(startActivity);
            } finally {
                android.os.Process.killProcess(android.os.Process.myPid());
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.explorefragment, container,
                false);

        // Saved before replacement so onDestroyView can restore it.
        androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);

        context = getActivity();
        activity = getActivity();
        activity.getWindow().setBackgroundDrawable(null);
        dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        grid = (GridView) view.findViewById(R.id.gridview);
        listMovies = (ListView) view.findViewById(R.id.listMovies);
        listMovies.setVisibility(View.GONE);
        no_data = (TextView) view.findViewById(R.id.no_data);

        // "2" sets each column to half the display width minus 2, so 1080 gives 538; "4" uses a
        // fixed 75 dp; any other value hides the grid and shows the list instead.
        if (WellaRiaConstant.numCol.equalsIgnoreCase("2"))
            grid.setColumnWidth(WellaRiaConstant
                    .getWidthDisp(getActivity()) / 2 - 2);
        else if (WellaRiaConstant.numCol.equalsIgnoreCase("4"))
            grid.setColumnWidth(WellaRiaConstant.dpToPx(75));
        else {
            Log.i("MYTAG", "On Create list View option");
            listMovies.setVisibility(View.VISIBLE);
            grid.setVisibility(View.GONE);
        }
        // With no start set, the start rounds down to the half hour: 14:45 gives minute 30, while
        // 14:30 gives minute 00 because the test is strictly greater than 30. The end is seven
        // days later with its time fixed at 2359.
        if (WellaRiaConstant.fromDate == null || WellaRiaConstant.fromDate.equalsIgnoreCase("")) {
            GregorianCalendar date = new GregorianCalendar();
            SimpleDateFormat formatter;
            int mintues = date.getTime().getMinutes();
            if (mintues > 30) {
                formatter = new SimpleDateFormat("yyyyMMddHH30");
            } else {
                formatter = new SimpleDateFormat("yyyyMMddHH00");
            }
            Date currentstarttime = date.getTime();
            DateFormat.getDateInstance(DateFormat.FULL, Locale.US);
            WellaRiaConstant.fromDate = formatter.format(currentstarttime);
            date.add(Calendar.DAY_OF_MONTH, 7);
            Date endTime = date.getTime();
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyyMMdd2359");
            WellaRiaConstant.toDate = formatter1.format(endTime);
        }
        // Registered before the fetch so MoviesWallBroadcastEvent posts reach refreshList.
        WellaRiaConstant.bus.register(this);

        // Without a network the task is not started and the views stay empty after the toast.
        if (WellaRiaConstant.isNetWorkAvailable(getActivity())) {
            WOITask = new GetListAsyncTask().execute(listlanguages.get(selected),
                    WellaRiaConstant.fromDate, WellaRiaConstant.toDate);
        } else {
            ToastHelper.makeCrouton(context, "A network error occurred, please try again later!", 0);
        }
        ((ExploreViewpager) getActivity()).onRefreshEvent = new MainInterface() {

            // Parses fromDate with dateFormat. When singleDay is "false" the end is the same day
            // at 2359; any other value puts it seven days later at 2359. Only the WellaRiaConstant
            // dates change here; no fetch is started.
            @Override
            public void doRefresh(String fromDate, String singleDay, String name) {

                try {
                    GregorianCalendar date = new GregorianCalendar();
                    Date d = dateFormat.parse(fromDate);
                    date.setTime(d);

                    SimpleDateFormat formatter1;
                    if (singleDay.equalsIgnoreCase("false")) {
                        WellaRiaConstant.fromDate = fromDate;
                        date.add(Calendar.DAY_OF_MONTH, 0);
                        Date endTime = date.getTime();
                        formatter1 = new SimpleDateFormat("yyyyMMdd2359");
                        WellaRiaConstant.toDate = formatter1.format(endTime);
                    } else {
                        WellaRiaConstant.fromDate = fromDate;
                        date.add(Calendar.DAY_OF_MONTH, 7);
                        Date endTime = date.getTime();
                        formatter1 = new SimpleDateFormat("yyyyMMdd2359");
                        WellaRiaConstant.toDate = formatter1.format(endTime);
                    }
                    Log.i("MYTAG", fromDate + "  " + singleDay + "  " + name);
                } catch (Exception e) {
                    // A parse failure is thrown before either date is assigned, so the previous
                    // window stays in place.
                    Log.i("MYTAG", "Exception" + fromDate + "  " + singleDay + "  " + name);
                }
            }

            // Left empty; the no-argument refresh does nothing.
            @Override
            public void doRefresh() {

            }
        };
        return view;

    }

    /**
     * For "2" or "4" the grid is shown at the matching width, and its adapter is rebuilt only once
     * a first load has produced one with data. Any other value shows the list instead.
     */
    @Subscribe
    public void refreshList(MoviesWallBroadcastEvent event) {
        if (event.noOfCol().equalsIgnoreCase("2")) {
            listMovies.setVisibility(View.GONE);
            grid.setVisibility(View.VISIBLE);
            grid.setColumnWidth(WellaRiaConstant.getWidthDisp(context) / 2 - 2);
            if (adapter != null && topratedprogramsList != null) {
                adapter.notifyDataSetInvalidated();
                adapter = new ExploreWallAdapterNew(context, topratedprogramsList, activity);
                grid.setAdapter(adapter);
            }
        } else if (event.noOfCol().equalsIgnoreCase("4")) {
            listMovies.setVisibility(View.GONE);
            grid.setVisibility(View.VISIBLE);
            grid.setColumnWidth(WellaRiaConstant.dpToPx(75));
            if (adapter != null && topratedprogramsList != null) {
                adapter.notifyDataSetInvalidated();
                adapter = new ExploreWallAdapterNew(context, topratedprogramsList, activity);
                grid.setAdapter(adapter);
            }
        } else {
            Log.i("MYTAG", "List View option");

            // The try catches the exception raised when moviesAdapter has not been created yet,
            // leaving the list empty.
            try {
                grid.setVisibility(View.GONE);
                listMovies.setVisibility(View.VISIBLE);
                moviesAdapter.notifyDataSetInvalidated();
                moviesAdapter = new PlayingTodayAdapter(context,
                        topratedprogramsList, activity);
                listMovies.setAdapter(moviesAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs on the task's background thread. The URL template has its LANGUAGE, FROMDATETIME and
     * ENDDATETIME placeholders replaced, then gets context parameters appended, including the
     * head-end preference and UTC offset, before getStream fetches it.
     */
    private void GetList(String language, String startDate, String endDate) {
        try {
            String test = new String();
            Gson gson = new Gson();
            test = WellaRiaConstant.getStream(getResources().getString(R.string.ExploreTopRatedPrograms).
                    replaceAll("<LANGUAGE>", language).replaceAll("<FROMDATETIME>", startDate).replaceAll("<ENDDATETIME>", endDate)
                    + "&context=applicationname=androidapp;outdatetimeformat=s;hasgenericimage=false;"
                    + "sortfield=replacesortfield;headendid=" + (WellaRiaConstant.initHeadEndPrefrences(context)) + ";"
                    + "utcoffsetinmin=" + (WellaRiaConstant.utcOffset) + ";msisdn=0;"
                    + "custid=0;channelimagedimension=medium;programmeimagedimension=xlarge",
                    context, 15 * 60);

            topratedprogramsOBJ = gson.fromJson(test, TopratedprogrammesRoot.class);
            // Kept only when the root, its wrapper and its programme list are all present and the
            // list is non-empty; otherwise it becomes null, so updateResultsInUi shows no_data.
            if (topratedprogramsOBJ != null && topratedprogramsOBJ.topratedprogrammes != null && topratedprogramsOBJ.topratedprogrammes.programme != null && topratedprogramsOBJ.topratedprogrammes.programme.size() > 0)
                topratedprogramsList = topratedprogramsOBJ.topratedprogrammes.programme;
            else
                topratedprogramsList = null;

            userId = WellaRiaConstant.USERId;
            // Posted to mHandler so the adapters are bound on the thread that created the handler
            // rather than this background thread.
            mHandler.post(mUpdateResults);

        } catch (Exception e) {
            // On failure no UI update is posted; the dialog is dismissed here and onPostExecute
            // reads isException.
            e.printStackTrace();
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            isException = true;
        }
    }

    /**
     * Created when the fragment is constructed, so it is bound to that thread's looper.
     */
    final Handler mHandler = new Handler();
    final Runnable mUpdateResults = new Runnable() {
        @Override
        public void run() {
            updateResultsInUi();
        }
    };

    /**
     * Both adapters are built from the same list so later layout switches in refreshList already
     * have data. Which of the grid or list is visible stays as onCreateView or refreshList set it.
     */
    protected void updateResultsInUi() {

        try {
            Log.i("ERRORMSG", "before progress crash!");
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            Log.i("ERRORMSG", "After progress crash!");
            if (topratedprogramsList != null) {

                adapter = new ExploreWallAdapterNew(
                        getActivity(), topratedprogramsList, getActivity());
                grid.setAdapter(adapter);
                grid.setOnItemClickListener(new ItemClickedListener());
                no_data.setVisibility(View.GONE);
                moviesAdapter = new PlayingTodayAdapter(context, topratedprogramsList, activity);
                listMovies.setAdapter(moviesAdapter);
                listMovies.setOnItemClickListener(new ItemClickedListener());

            } else {

                grid.setVisibility(View.GONE);
                listMovies.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);

            }
            isException = false;
        } catch (Exception e) {
            // Any failure while binding hides the grid.
            grid.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * position indexes topratedprogramsOBJ's programme list, the same list both adapters were
     * built from. The selected programme's ids are copied into WellaRiaConstant before the
     * detail screen opens.
     */
    private class ItemClickedListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
            // The dialog is shown on the UI thread; the selection is then copied and the detail
            // activity started on a new thread.
            progressDialog = ProgressDialog.show(getActivity(), "", "Loading...");
            Thread thread = new Thread() {

                @Override
                public void run() {
                    try {
                        WellaRiaConstant.SELECTEDCLASS = "programdetails";
                        WellaRiaConstant.EXPLORE_SCHEDULE_ID = topratedprogramsOBJ.topratedprogrammes.programme.get(position).scheduleid;
                        WellaRiaConstant.Prog_Id = topratedprogramsOBJ.topratedprogrammes.programme.get(position).programid;
                        WellaRiaConstant.ChannelID = topratedprogramsOBJ.topratedprogrammes.programme.get(position).channelid;
                        WellaRiaConstant.ChannelDisplayName = topratedprogramsOBJ.topratedprogrammes.programme.get(position).channeldisplayname;
                        WellaRiaConstant.StartTime = topratedprogramsOBJ.topratedprogrammes.programme.get(position).starttime;
                        Intent intent = new Intent(getActivity(), UnscheduledProgramDetail.class);
                        startActivity(intent);
                        if (progressDialog.isShowing()) progressDialog.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * Takes language, start and end in that order and always returns null; the results travel
     * through the fragment's fields.
     */
    private class GetListAsyncTask extends AsyncTask<String, Integer, Double> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is shown only while the grid has no children; otherwise the existing
            // progressDialog is reused.
            if (grid.getChildCount() == 0) {
                progressDialog = ProgressDialog.show(context, "", "Loading......");
            }
            progressDialog.setCancelable(true);
            // Cancelling the dialog cancels an unfinished task and finishes the host activity.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    isException = false;
                    if (WOITask != null
                            && WOITask.getStatus() != AsyncTask.Status.FINISHED) {
                        WOITask.cancel(true);
                        Log.i("WOITask", "Async Task Cancled");
                    }
                    getActivity().finish();
                }
            });

        }

        @Override
        protected Double doInBackground(String... params) {
            GetList(params[0], params[1], params[2]);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(Double result) {
            // Dismissed again here in case GetList failed before posting updateResultsInUi.
            if (progressDialog.isShowing()) progressDialog.dismiss();
            if (isException)
                grid.setVisibility(View.GONE);
        }
    }

}
