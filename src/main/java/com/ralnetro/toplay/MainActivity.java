/*
 * Shows a list of offers fetched as XML from the app domain, or restores them from saved state
 * when the activity is recreated. onCreate reads the two flags PreloaderActivity put in the intent
 * and builds the adapter. It then either reuses the saved OffersPack or calls loadOffers, whose
 * Retrofit callback picks one locale's items through collectOffers, converts them to Offer,
 * appends them to the shared offers list and shows the list. Tapping an offer's open button
 * launches WebViewActivity with the link plus UTM parameters.
 */
package com.ralnetro.toplay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.appotrack.sdk.Util;
import com.ralnetro.toplay.network.ApiService;
import com.ralnetro.toplay.network.LocalizedItems;
import com.ralnetro.toplay.network.RawOffer;
import com.ralnetro.toplay.network.Rss;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class MainActivity extends AppCompatActivity {

    private OffersAdapter adapter;
    private RecyclerView recyclerView;
    private View loadingView;
    private View noConnectionView;
    /**
     * The adapter is handed this same list object, so appending here and then calling setOffers
     * keeps both in step. onSaveInstanceState saves it.
     */
    private List<Offer> offers = new ArrayList<>();

    /**
     * Codes 10, 15 and 30 fill the default, German and Russian lists. A later item with the same
     * code replaces the earlier one, and items with other codes are ignored.
     */
    private List<RawOffer> collectOffers(List<LocalizedItems> localizedItemsList) {

        List<RawOffer> rawOffers = new ArrayList<>();
        List<RawOffer> rawOffersGermany = new ArrayList<>();
        List<RawOffer> rawOffersRussia = new ArrayList<>();

        for (LocalizedItems localizedItems : localizedItemsList) {
            switch (localizedItems.getLocaleCode()) {
                case "10":
                    rawOffers = localizedItems.getRawOffers();
                    break;
                case "15":
                    rawOffersGermany = localizedItems.getRawOffers();
                    break;
                case "30":
                    rawOffersRussia = localizedItems.getRawOffers();
                    break;
                default:
                    break;
            }
        }

        // For example, device locale de_AT gives "de". That picks the German list if it is
        // non-empty, and otherwise falls through the "ru" test to the default list, which stays
        // empty if no code 10 arrived.
        String deviceLanguageCode = Locale.getDefault().getLanguage();

        if (deviceLanguageCode.contains(new Locale("de").getLanguage())) {
            if (!rawOffersGermany.isEmpty()) {
                return rawOffersGermany;
            }
        }
        if (deviceLanguageCode.contains(new Locale("ru").getLanguage())) {
            if (!rawOffersRussia.isEmpty()) {
                return rawOffersRussia;
            }
        }
        return rawOffers;
    }

    private void openWebView(String link) {
        Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL_EXTRA_KEY, Util.getUrlWithUtm(link));
        startActivity(intent);
    }

    /**
     * Until data arrives, this shows the spinner if the preloader reached the network, or the
     * no-connection view if it did not. A missing extra reads as false.
     */
    private void updateConnectionViews() {
        boolean hasConnection = getIntent().getExtras().getBoolean(PreloaderActivity.HAS_CONNECTION_EXTRA_KEY);
        loadingView.setVisibility(hasConnection ? View.VISIBLE : View.GONE);
        noConnectionView = findViewById(R.id.a_main_no_connection);
        noConnectionView.setVisibility(hasConnection ? View.GONE : View.VISIBLE);
    }

    private void loadOffers() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.app_domain))
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build();

        ApiService apiService = retrofit.create(ApiService.class);

        // The app's package name is the only request argument, so the reply depends on which app
        // asks.
        Call<Rss> call = apiService.getServerResponse(getApplicationContext().getPackageName());

        call.enqueue(new Callback<Rss>() {
            @Override
            public void onResponse(Call<Rss> call, Response<Rss> response) {
                // A response without a body, such as an error status, changes nothing, so
                // whichever view updateConnectionViews chose stays up.
                if (response.body() != null) {
                    List<LocalizedItems> localizedItemsList = response.body().getLocalizedItems();
                    for (RawOffer rawOffer : collectOffers(localizedItemsList)) {
                        offers.add(Offer.fromRawOffer(rawOffer));
                    }
                    adapter.setOffers(offers);
                    recyclerView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    noConnectionView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Rss> call, Throwable t) {
                // Network and parsing failures end here. The loading and no-connection views are
                // left as they were.
                Toast.makeText(MainActivity.this, R.string.loading_failed_msg, Toast.LENGTH_LONG).show();
                Log.wtf("777888", "ERROR MSG: " + t.getLocalizedMessage());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_main);

        loadingView = findViewById(R.id.a_main_loading);
        recyclerView = findViewById(R.id.a_main_rv);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        boolean isGrayMode = getIntent().getExtras().getBoolean(PreloaderActivity.IS_GRAY_MODE_EXTRA_KEY);
        adapter = new OffersAdapter(isGrayMode);
        recyclerView.setAdapter(adapter);

        // Links from a row's open button go to the in-app web view.
        adapter.setOnOpenClickListener(link -> openWebView(link));

        // Saved offers are reused only when onSaveInstanceState saw at least one. Otherwise the
        // list is fetched again and the connection views are reset.
        if (savedInstanceState != null && savedInstanceState.getBoolean(IS_LOADED_STATE_KEY)) {
            OffersPack offersPack = (OffersPack) savedInstanceState.getSerializable(OFFERS_PACK_STATE_KEY);
            this.offers = offersPack.offers;

            adapter.setOffers(offers);
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else {
            loadOffers();
            updateConnectionViews();
        }
    }

    private static final String OFFERS_PACK_STATE_KEY = "OFFERS_PACK_STATE_KEY";

    private static final String IS_LOADED_STATE_KEY = "IS_LOADED_STATE_KEY";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(OFFERS_PACK_STATE_KEY, new OffersPack(offers));
        // This flag lets onCreate tell a saved non-empty list from an empty one saved before
        // loading finished.
        outState.putBoolean(IS_LOADED_STATE_KEY, offers.size() != 0);
        super.onSaveInstanceState(outState);
    }
}
