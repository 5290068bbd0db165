/*
 * Fragment that greets the logged-in user and lists enquiry counts per status. onViewCreated
 * builds the greeting from the session's user JSON, wires swipe refresh and the list, and posts
 * the first LoadData; each pull calls LoadData again. LoadData hides the list behind the loader
 * and sends the user id to the enquiries abstract endpoint. It rebuilds the shared static
 * Abstatus.abstatusList from the reply and sets a fresh AbstatusAdapter on it. Each reply that
 * arrives while the fragment is attached ends with the loader hidden and the list shown.
 */
package com.zalretix.myaccount.modules.dashboard;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.api.ApiClient;
import com.zalretix.myaccount.modules.enquiries.api.EnquiresService;
import com.zalretix.myaccount.util.DividerItemDecoration;
import com.zalretix.myaccount.xsession.SessionManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dashboard extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Null until the first successful load, so the list set up in onViewCreated starts with no
	 * adapter; LoadData replaces it after each successful reply.
	 */
	private AbstatusAdapter adapter;
	@Bind(R.id.rect_status_list)
	RecyclerView mRecyclerView;
	@Bind(R.id.rel_status_loader)
	RelativeLayout loader;
	@Bind(R.id.swipe_refresh_dashboard)
	SwipeRefreshLayout swipeRefreshLayout;
	@Bind( R.id.dash_user_photo )
	ImageView dash_user_photo;
	@Bind( R.id.dash_user_name )
	TextView dash_user_name;
	private static final String TAG = Dashboard.class.getSimpleName();
	private SessionManager session;

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View v = inflater.inflate(R.layout.fragment_dashboard, container, false);
		// Fills the @Bind fields through the generated Dashboard$$ViewBinder; the views can be
		// used only after this call.
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onViewCreated( View v, Bundle savedInstanceState ) {
		super.onViewCreated(v, savedInstanceState);

		// Built here, before the greeting and LoadData, because both of them read it.
		session = new SessionManager( getActivity().getApplicationContext() );

		try {
			String welcome = "Welcome ";

			// A missing or malformed user record throws JSONException. That exception is only
			// logged, so the name view is left without the greeting.
			JSONObject user = new JSONObject(session.getUserData());
			String username = user.getString("name");

			String msg = welcome + "\n" + username;

			SpannableString ss = new SpannableString(msg);
			// Worked example: "Welcome " is 8 characters, so for the name Ann the text is 12 long.
			// Characters 0 to 8 get 1.25x size in the primary colour. Characters 8 to 12 cover the
			// line break plus the name at 1.5x in orange, and the +1 is that line break.
			ss.setSpan(new RelativeSizeSpan(1.25f), 0, welcome.length(), 0); // set size
			ss.setSpan(new ForegroundColorSpan(getResources().getColor( R.color.colorPrimary ) ), 0, welcome.length(), 0);// set color

			ss.setSpan(new RelativeSizeSpan(1.5f), welcome.length(),welcome.length() + username.length() + 1, 0); // set size
			ss.setSpan(new ForegroundColorSpan(getResources().getColor( R.color.colorOrange ) ), welcome.length(), welcome.length() + username.length() + 1, 0);// set color

			dash_user_name.setText( ss );

		} catch ( JSONException e ) {
			e.printStackTrace();
		}

		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
				R.color.holo_green_light,
				R.color.holo_orange_light,
				R.color.holo_red_light);
		// Posting defers the first load until the layout is attached. The spinner is forced off
		// because the loader view shows progress instead.
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(false);
				LoadData();
			}
		});

		mRecyclerView.setAdapter(adapter);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.addItemDecoration( new DividerItemDecoration(getActivity().getApplicationContext(), null));
	}

	@Override
	public void onRefresh() {
		// The pull spinner is switched off at once, because LoadData's loader overlay shows the
		// progress.
		swipeRefreshLayout.setRefreshing(false);
		LoadData();
	}

	private void LoadData() {
		mRecyclerView.setVisibility(View.GONE);
		loader.setVisibility(View.VISIBLE);
		// Rows accumulate in the static Abstatus.abstatusList, so it is cleared before each load
		// and again when an answer fills it, to avoid duplicate rows on refresh.
		Abstatus.abstatusList.clear();
		Map<String, String> data = new HashMap<>();
		// The session's user id selects whose enquiries are counted; it is passed as the value for
		// iusers.
		data.put("iusers", String.valueOf(session.getUserId()));

		final EnquiresService api = ApiClient.getApiClient().create(EnquiresService.class);
		Call<ResponseBody> call = api.getEnquiresAbstract(data);
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				// The user may have left the screen before the answer came.
				if (!isAdded()) {
					// Returning here also skips the loader and list updates below, since the views
					// may no longer exist.
					return;
				}
				if (response.isSuccessful()) {
					try {
						String result = response.body().string();
						JSONObject object = new JSONObject(result);
						Boolean error = object.getBoolean("error");
						if (!error){
							JSONObject responseData = object.getJSONObject("data");
							JSONArray abstractRows = responseData.getJSONArray("abstract");
							// Worked example: rows with istatus 1, 2, 3 and 4 and counts 7, 5, 1
							// and 2 give total 5 + 1 + 2 = 8, because only statuses 2, 3 and 4 are
							// summed; all four rows still become list items.
							int total = 0, p = 0, i = 0;
							Abstatus.abstatusList.clear();
							for (i = 0; i < abstractRows.length(); i++){
								JSONObject obj = abstractRows.getJSONObject(i);
								Log.e(TAG, String.valueOf(obj));
								if (obj.getInt("istatus") == 2){
									p = obj.getInt("count");
									total = total + p;
								}
								if (obj.getInt("istatus") == 3){
									p = obj.getInt("count");
									total = total + p;
								}
								if (obj.getInt("istatus") == 4){
									p = obj.getInt("count");
									total = total + p;
								}
								Abstatus item = new Abstatus();
								item.setId(obj.getInt("istatus"));
								item.setName(obj.getString("v_istatus"));
								item.setCount(obj.getInt("count"));
								Abstatus.abstatusList.add(item);
							}
							// A new adapter is built on the shared list after each load; a row tap
							// only logs that row's name.
							adapter = new AbstatusAdapter(Abstatus.abstatusList, new AbstatusAdapter.CustomItemClickListener() {
								@Override
								public void onItemClick( View v, int position ) {
									Log.e(TAG, Abstatus.abstatusList.get(position).getName());
								}
							});
							adapter.notifyDataSetChanged();
							// Setting the adapter makes the RecyclerView read the rebuilt list.
							mRecyclerView.setAdapter(adapter);
						}else {
							// When error is true, only the server's message is shown and the list
							// is not rebuilt.
							Toast.makeText(getActivity().getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
						}
					} catch (IOException | JSONException e) {
						e.printStackTrace();
						Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
					}
				}else {
					try {
						// Read only for the log; the toast below is shown whether or not this read
						// fails.
						String errorBody = response.errorBody().string();
						Log.e(TAG, errorBody);
					} catch (IOException e) {
						e.printStackTrace();
					}
					Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
				}
				// Every answer, failed or not, hides the loader and shows the list, so a pull can
				// retry.
				loader.setVisibility(View.GONE);
				mRecyclerView.setVisibility(View.VISIBLE);
				swipeRefreshLayout.setRefreshing( false );
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				// Logged before the isAdded check, so failures are recorded even after the user
				// has left.
				Log.e(TAG, t.toString());
				if (!isAdded()) {
					return;
				}
				Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
				loader.setVisibility(View.GONE);
				mRecyclerView.setVisibility(View.VISIBLE);
				swipeRefreshLayout.setRefreshing( false );
			}
		});
	}

	/**
	 * Returns the indeterminate drawable of the platform ProgressBar style; index 0 is the
	 * position of the only attribute in attrs.
	 */
	Drawable getProgressBarIndeterminate() {
		final int[] attrs = new int[] {android.R.attr.indeterminateDrawable};
		final int idx = 0;
		TypedArray a = getContext().obtainStyledAttributes(android.R.style.Widget_ProgressBar, attrs);
		try {
			return a.getDrawable(idx);
		} finally {
			// Running recycle in finally hands the TypedArray back even when getDrawable throws.
			a.recycle();
		}
	}
}
