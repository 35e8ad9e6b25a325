/*
 * Binds Offer items into a RecyclerView, with one inflated i_offer row per item and Picasso
 * loading each logo. The adapter holds the list given to setOffers, the gray-mode flag and a
 * listener. Each holder reads these through the outer instance and looks up its current offer by
 * adapter position when clicked. Tapping a row shows or hides its long description, and the open
 * button, visible only in gray mode, passes the offer link to the listener.
 */
package com.ralnetro.toplay;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OffersAdapter extends RecyclerView.Adapter {

    public class OfferViewHolder extends RecyclerView.ViewHolder {
        private final ImageView logoView;
        private final TextView titleView;
        private final TextView shortDescView;
        private final TextView longDescView;
        private final RatingBar ratingBar;
        private final View openButton;

        public OfferViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.i_offer, parent, false));

            logoView = itemView.findViewById(R.id.i_offer_logo);
            titleView = itemView.findViewById(R.id.i_offer_title);
            shortDescView = itemView.findViewById(R.id.i_offer_short_desc);
            longDescView = itemView.findViewById(R.id.i_offer_long_desc);
            ratingBar = itemView.findViewById(R.id.i_offer_rating_bar);
            openButton = itemView.findViewById(R.id.i_offer_open_btn);

            itemView.setOnClickListener(this::toggleLongDescription);
            openButton.setOnClickListener(this::openOffer);

        }

        private void openOffer(View v) {
            // While a row is being removed or rebound, its position is NO_POSITION and indexing
            // would fail. The listener must be set before the first click, or this throws.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onOpenClicked(offers.get(getAdapterPosition()).link);
            }
        }

        private void toggleLongDescription(View v) {
            boolean descIsVisible = longDescView.getVisibility() != View.GONE;
            if (descIsVisible) {
                longDescView.setVisibility(View.GONE);
            } else {
                // The row only expands when the offer has a non-empty description, so tapping an
                // offer without one leaves it collapsed.
                if ((getAdapterPosition() != RecyclerView.NO_POSITION) && (!offers.get(getAdapterPosition()).description.isEmpty())) {
                    longDescView.setVisibility(View.VISIBLE);
                }
            }
        }

        public void bind(Offer offer) {
            Picasso.get()
                    .load(Uri.parse(offer.imageUrl))
                    .placeholder(R.mipmap.ic_launcher)
                    .into(logoView);

            titleView.setText(offer.title);
            shortDescView.setText(offer.subtitle);
            longDescView.setText(offer.description);
            ratingBar.setRating(offer.rating);
            // This is set on every bind because rows are recycled.
            openButton.setVisibility(grayMode ? View.VISIBLE : View.GONE);
        }
    }

    private List<Offer> offers = new ArrayList<>();
    private OnOpenClickListener listener;
    private boolean grayMode;

    public interface OnOpenClickListener {
        void onOpenClicked(String link);
    }

    public OffersAdapter(boolean grayMode) {
        this.grayMode = grayMode;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because newViewHolder only ever creates OfferViewHolder.
        bindOffer((OfferViewHolder) holder, position);
    }

    public void setOnOpenClickListener(OnOpenClickListener listener) {
        this.listener = listener;
    }

    public void bindOffer(OfferViewHolder holder, int position) {
        holder.bind(offers.get(position));
    }

    public void setOffers(List<Offer> offers) {
        // The caller's list is kept itself, not copied, and every row is redrawn.
        this.offers = offers;
        notifyDataSetChanged();
    }

    public OfferViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new OfferViewHolder(parent);
    }
}
