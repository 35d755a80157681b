/*
 * Shows the first intro page by inflating its static layout; it holds no state and wires no
 * listeners.
 */
package tweak.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brarenor.lspeedv2.jupryao.R;

/**
 * {@link Fragment} first page of intro.
 */
public final class IntroFirstFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false lets the fragment manager attach the view itself.
        return inflater.inflate(R.layout.fragment_app_intro_first, container, false);
    }

}
