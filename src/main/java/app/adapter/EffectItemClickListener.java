package app.adapter;

import android.view.View;

/**
 * Click on one effect row of GlitchEffectAdapter: moves the check mark there and tells the host which
 * effect was picked.
 */
public class EffectItemClickListener implements View.OnClickListener {
    public final GlitchEffectAdapter adapter;
    public final int position;

    public EffectItemClickListener(GlitchEffectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // selectedPosition is set before the rebind, so the tapped row is the one drawn checked.
        adapter.selectedPosition = position;
        // Rebinding every row clears the old check mark and grey-texts the other rows.
        adapter.notifyDataSetChanged();
        // callback is never set by the adapter's constructor; the host must assign it before a
        // tap.
        adapter.callback.onEffectChosen(position);
    }
}
