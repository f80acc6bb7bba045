package network;

import android.os.Handler;
import android.os.Looper;

import hr.zaldenex.radio.DubRadioApp;
import hr.zaldenex.radio.R;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * One Retrofit client per station directory. The base addresses are the string settings
 * directory_base_url (SHOUTcast-style directory) and dar_base_url (DAR-style directory). Callbacks
 * run on the main thread, where the screens touch their views.
 */
public class RetrofitClient {

    private static Retrofit client;
    private static Retrofit darClient;

    public static synchronized Retrofit getClient() {
        if (client == null) client = build(R.string.directory_base_url);
        return client;
    }

    public static synchronized Retrofit getDarClient() {
        if (darClient == null) darClient = build(R.string.dar_base_url);
        return darClient;
    }

    private static Retrofit build(int baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(DubRadioApp.getAppContext().getString(baseUrl))
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }
}
