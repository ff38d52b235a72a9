/*
 * Builds the network and storage singletons. One OkHttpClient is shared by the IsFrontApi,
 * JsonApi, BitrixApi and DaDataApi clients, and each of them is given Schedulers.io() as its
 * scheduler. DataManager combines IsFrontApi and JsonApi, and SessionManager is built on top of
 * DataManager. Picasso depends on Store, so any request for Picasso also needs a Store. Every
 * method is @Singleton, so within one component each object is created on first request and then
 * reused.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import ru.cytanex.android.App;
import ru.cytanex.android.api.bitrix.BitrixApi;
import ru.cytanex.android.api.dadata.DaDataApi;
import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.utils.ApiExceptionHook;
import ru.cytanex.android.utils.Config;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.EncryptedStore;
import ru.cytanex.android.utils.QueryInterceptor;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.android.utils.Store;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.params.IsFrontParams;
import ru.cytanex.apijson.JsonApi;

import rx.schedulers.Schedulers;

/**
 *
 * <p>
 * Обеспечивает доступ к классам, завязанным на сеть. Например,
 * OkHttp-клиент и пр.
 * Доступ к зависимостям через "Component".
 *
 * </p>
 *
 */
@Module
public class NetworkModule {

    @Provides @Singleton
    public OkHttpClient provideOkClient(Context context) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // All three timeouts are 120 seconds, so a stalled connect, read or write can keep a call
        // waiting up to two minutes in each phase before OkHttp fails it.
        builder.connectTimeout(120, TimeUnit.SECONDS);
        builder.readTimeout(120, TimeUnit.SECONDS);
        builder.writeTimeout(120, TimeUnit.SECONDS);
        // Redirect responses are handed to the caller as they are instead of being followed, so a
        // 3xx reaches the API clients rather than triggering a request to the new location.
        builder.followRedirects(false);
        // 5242880 bytes is 5 × 1024 × 1024, a 5 MiB HTTP response cache in the app's cache
        // directory, shared by every client built on this OkHttpClient.
        builder.cache(new Cache(context.getCacheDir(), 5242880)); // 5Mb
        // As a network interceptor, QueryInterceptor runs only for calls that actually reach the
        // network; responses served from the cache above bypass it.
        builder.addNetworkInterceptor(new QueryInterceptor());
        return builder.build();
    }

    @Provides @Singleton
    public SharedPrefs provideSharedPrefs(Context context) {
        return new SharedPrefs(context);
    }

    @Provides @Singleton
    public IsFrontApi provideIsFrontApi(OkHttpClient okHttpClient) {
        // The endpoint is read from App.getConfig().BASE_URL when this client is first provided.
        // Because the result is a singleton, a later change to that value does not reach this
        // client.
        return new IsFrontApi.Builder(okHttpClient)
                .setExceptionHook(new ApiExceptionHook())
                .setScheduler(Schedulers.io())
                .setEndpoint(App.getConfig().BASE_URL)
                .build();
    }

    @Provides @Singleton
    public IsFrontParams provideIsFrontParams(IsFrontApi api) {
        return new IsFrontParams(api);
    }

    @Provides @Singleton
    public GcmClient provideGcmClient(Context context) {
        return new GcmClient(context);
    }

    @Provides @Singleton
    public DataManager provideDataManager(IsFrontApi client, JsonApi jsonApi) {
        return new DataManager(client, jsonApi);
    }

    @Provides @Singleton
    public LocationManager provideLocationManager(Context context) { return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE); }

    @Provides @Singleton
    public SessionManager provideSessionManager (Context context, IsFrontApi api, DataManager manager) {
        final SessionManager mng = new SessionManager(context, api, manager);
        // The intervals are set before the manager is returned, so no injected SessionManager is
        // seen without them.
        mng.setIntervals(25, 300);
        return mng;
    }

    @Provides @Singleton
    public InputMethodManager provideInputMethodManager(Context context) { return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); }

    @Provides @Singleton
    public Store provideStore(Context context) {
        // Below KITKAT (API 19) this throws. Since providePicasso needs a Store, requesting
        // Picasso on such a device throws as well.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            throw new UnsupportedOperationException("No " + Store.class.getCanonicalName() + " instances available");
        }
        return new EncryptedStore(context);
    }

    @Provides @Singleton
    public JsonApi provideSbpApi(OkHttpClient okHttpClient) {
        // Every occurrence of "api_xml/" is removed from whatever Config.url returns; for example
        // "x/api/api_xml/" becomes "x/api/".
        return new JsonApi.Builder()
                .setScheduler(Schedulers.io())
                .setOkHttpClient(okHttpClient)
                .setEndpoint(Config.url("https://api.bank.example/api_xml/").replace("api_xml/", ""))
                .build();
    }

    @Provides @Singleton
    public ImageLoader provideImageLoader(Context context) {
        // Decoded images are capped at 1080 × 2400 for both caches. The memory cache holds 2 ×
        // 1024 × 1024 = 2097152 bytes, and the disk cache holds 50 × 1024 × 1024 = 52428800 bytes
        // spread over at most 100 files.
        final ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(1080, 2400)
                .diskCacheExtraOptions(1080, 2400, null)
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                ;

        // ImageLoader is process-wide: init configures the shared instance, and that same instance
        // is what gets injected.
        ImageLoader.getInstance().init(builder.build());
        return ImageLoader.getInstance();
    }

    @Provides
    @Singleton
    public BitrixApi provideBitrixApi (OkHttpClient okHttpClient) {
        return new BitrixApi.Builder()
                .setScheduler(Schedulers.io())
                .setOkHttpClient(okHttpClient)
                .setEndpoint(Config.url("https://crm.bank.example/rest/5240/YOUR_WEBHOOK_TOKEN/"))
                .build();
    }

    @Provides
    @Singleton
    public DaDataApi provideDaDataApi (OkHttpClient okHttpClient) {
        return new DaDataApi.Builder()
                .setScheduler(Schedulers.io())
                .setOkHttpClient(okHttpClient)
                .setEndpoint(Config.url("https://suggestions.dadata.ru/suggestions/api/4_1/rs/"))
                .build();
    }

    @Provides
    @Singleton
    public Picasso providePicasso(Context context, Store store) {
        // Each time this provider runs, the top-level entries in Picasso's cache directory are
        // deleted. listFiles returns null when the path is not a readable directory, hence the
        // check. The results of delete are ignored, so a file or a non-empty subdirectory that
        // cannot be removed stays in place.
        File[] files = store.getPicassoCacheDir().listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                file.delete();
            }
        }

        return new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(store.getPicassoCacheDir(), 10 * 1024 * 1024))
                .listener((picasso, uri, exception) -> {
                    Log.e("Picasso", "Picasso");
                    Log.e("Picasso", "failed to load " + uri + " with exception: ", exception);
                })
                .build();
    }
}
