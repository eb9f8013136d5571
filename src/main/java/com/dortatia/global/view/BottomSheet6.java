/*
 * A dialog with camera, photo and cancel buttons. The request type comes in through the "type"
 * argument. A camera or photo tap is passed with that type to the host activity when the activity
 * implements onClickBottomListener. Every tap closes the dialog.
 */
package com.dortatia.global.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatia.global.R;

/**
 * Dialog offering camera or photo gallery; reports the choice to the host activity.
 */
public class BottomSheet6 extends DialogFragment implements View.OnClickListener {

    /**
     * Returned unchanged with the choice, so the host can tell which request opened the dialog; 0
     * when no arguments are given.
     */
    private int type;

    /**
     * The choice is position 0 for the camera and 1 for the photo gallery.
     */
    public interface onClickBottomListener {
        void onSlectClick(int position, int type);
    }

    public BottomSheet6() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet6, container, false);
        view.findViewById(R.id.tv_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_camera) {
            notifyHost(0);
        } else if (id == R.id.tv_photo) {
            notifyHost(1);
        }
        // Runs for every tap, cancel included, which closes the dialog without telling the host.
        dismiss();
    }

    private void notifyHost(int position) {
        // A host that does not implement the interface gets no choice, but the dialog still
        // closes.
        if (getActivity() instanceof onClickBottomListener) {
            ((onClickBottomListener) getActivity()).onSlectClick(position, type);
        }
    }
}
