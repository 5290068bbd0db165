/*
 * Shows the login form unless the session says the user is signed in. On submit it normalises the
 * user name and posts it with the password through LoginService. It then parses the JSON answer in
 * order: it checks the error flag, fills the shared Apps.appsList, asks
 * XAuthUtils.isHaveAppPermission, and only then writes the API key and user data into
 * SessionManager before opening Main. Because ApiClient reads the key from the session on every
 * request, the calls made after login carry it.
 */
package com.zalretix.myaccount.modules.auth;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.api.ApiClient;
import com.zalretix.myaccount.app.AppConfig;
import com.zalretix.myaccount.xlibs.XAuthUtils;
import com.zalretix.myaccount.xsession.SessionManager;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sign-in screen. A user who is already signed in goes straight to Main. The user name gets
 * AppConfig.UNAME_SUFFIX when it has no domain, and only users allowed this app are let in.
 */
public class Login extends AppCompatActivity {
    private static final String TAG = Login.class.getSimpleName();

    /**
     * Created in onCreate before anything else and used again in the response callback to store
     * the login.
     */
    private SessionManager session;
    private EditText username;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new SessionManager(getApplicationContext());
        // Returns before the layout is set, so a signed-in user never sees the form.
        if (session.isLoggedIn()) {
            openMain();
            return;
        }

        setContentView(R.layout.activity_login);
        username = (EditText) findViewById(R.id.inp_login_username);
        password = (EditText) findViewById(R.id.inp_login_password);
        Button btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUser();
            }
        });
    }

    private void LoginUser() {
        String uname = username.getText().toString().trim();
        // A name without "@" gets AppConfig.UNAME_SUFFIX appended, and a name with "@" is sent as
        // typed after trimming. The password is sent untrimmed.
        if (!uname.contains("@")) {
            uname = uname + AppConfig.UNAME_SUFFIX;
        }

        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.string_logging_in));
        // Not cancelable, so no second login can start while one is pending. Both callbacks
        // dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        LoginService api = ApiClient.getApiClient().create(LoginService.class);
        Call<ResponseBody> call = api.login(uname, password.getText().toString());
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before parsing, so every return and catch path below leaves the dialog
                // closed.
                progressDialog.dismiss();
                try {
                    // The error body is read as well, since the server answers failed logins with
                    // JSON carrying "error" and "message".
                    String result = response.isSuccessful() ? response.body().string() : response.errorBody().string();
                    JSONObject object = new JSONObject(result);
                    if (object.getBoolean("error")) {
                        Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject data = object.getJSONObject("data");
                    JSONArray apps = data.getJSONArray("apps");
                    // Cleared before filling so apps from an earlier attempt do not remain. It
                    // must be filled before the permission check below.
                    Apps.appsList.clear();
                    for (int i = 0; i < apps.length(); i++) {
                        Apps app = new Apps();
                        app.setId(apps.getJSONObject(i).getInt("id"));
                        app.setName(apps.getJSONObject(i).optString("name", ""));
                        Apps.appsList.add(app);
                    }
                    // Without permission the session is left unchanged and the user stays on the
                    // form.
                    if (!XAuthUtils.isHaveAppPermission()) {
                        Toast.makeText(getApplicationContext(), getString(R.string.string_login_no_access), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject user = data.getJSONObject("user");
                    // The key stored here is what ApiClient's interceptor sends as X-API-KEY from
                    // now on.
                    session.setApiKey(data.getString("api_key"));
                    session.setUserId(user.getInt("id"));
                    session.setEmpId(user.getInt("eid"));
                    session.setUserData(user.toString());
                    // Set after the other fields, so a JSON error above leaves isLoggedIn false.
                    session.setLogin(true);
                    openMain();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(Login.this, Main.class));
        // Finishing removes Login from the back stack, so Back from Main does not return here.
        finish();
    }
}
