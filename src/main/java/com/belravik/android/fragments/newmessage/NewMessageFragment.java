/*
 * Runs a screen for composing a message: the user picks a type, enters a title and text, and may
 * attach one file before sending. Sending goes through the presenter. When messageSended comes
 * back, the fragment either finishes or, if a file path was stored, asks the presenter to upload
 * that file against the new message's id, and then finishes on fileAttached. Chooser and
 * permission results arrive as EventBus events, so the fragment registers on the default bus in
 * onViewCreated and unregisters in onDestroyView. mType and mPath carry state between the click
 * handlers, the event handlers and the send callbacks.
 */
package com.belravik.android.fragments.newmessage;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belravik.android.R;
import com.belravik.android.data.Message;
import com.belravik.android.eventbus.ActivityResultEvent;
import com.belravik.android.eventbus.RequestPermissionsResultEvent;
import com.belravik.android.fragments.RootFragment;
import com.belravik.android.utility.Utility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewMessageFragment extends RootFragment implements NewMessageMvp.View {

    public static final String TAG = NewMessageFragment.class.getName();

    /**
     * Both the photo chooser and the file chooser are started with this one request code, so a
     * result does not tell which of them was used.
     */
    private static final int IMAGE_REQUEST_CODE = 2518;
    private static final int PERMISSIONS_REQUEST_CODE = 1457;

    @BindView(R.id.addFileImageView)        ImageView addFileImageView;
    @BindView(R.id.messageTypeTextView)     TextView messageTypeTextView;
    @BindView(R.id.messageTitleEditText)    EditText messageTitleEditText;
    @BindView(R.id.textEditText)            EditText textEditText;

    private NewMessagePresenter mPresenter;

    private EventBus mEventBus = EventBus.getDefault();

    /**
     * Path of the chosen attachment, set only by activityResult once a Uri resolves to a path;
     * while it is null, the message is sent without a file.
     */
    private String mPath;

    /**
     * Type value sent with the message; it is always set from the same index as the label shown in
     * messageTypeTextView.
     */
    private String mType;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_new_message;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new presenter is made for each created view; onDestroyView calls its onDestroy and
        // null-guards that call in case the presenter was never created.
        mPresenter = new NewMessagePresenter(this);

        mEventBus.register(this);

        // Shows entry 0 of message_types and sets mType from index 0, matching what the type
        // dialog does for any index it is given.
        messageTypeTextView.setText(getResources().getStringArray(R.array.message_types)[0]);
        mType = Utility.getMessageTypeString(0);
    }

    @OnClick(R.id.sendImageView)
    void sendImageViewClick() {
        // Title and text are passed exactly as typed, empty strings included; if mPath is set, the
        // upload follows later in messageSended.
        mPresenter.sendMessage(messageTitleEditText.getText().toString(), textEditText.getText().toString(), mType);
    }

    @OnClick(R.id.backImageView)
    void backImageViewClick() {
        new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
                .setTitle(R.string.are_you_sure)
                .setPositiveButton(R.string.ok, (di, i) -> {
                    di.dismiss();
                    // The OK button dismisses the confirmation first and then runs the activity's
                    // back handling; Cancel only dismisses it.
                    getActivity().onBackPressed();
                })
                .setNegativeButton(R.string.cancel, (di, i) -> di.dismiss())
                .show();
    }

    @OnClick(R.id.addFileImageView)
    void addFileImageViewClick() {
        // Runtime permission is checked only from Jelly Bean up. When it is missing, only the
        // request is made; the chooser dialog is opened later by onRequestPermissionsResultEvent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE);
        } else {
            // The positive button opens the gallery and the negative button opens a general file
            // chooser; the result comes back as an ActivityResultEvent.
            new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
                    .setTitle(R.string.what_attach)
                    .setPositiveButton(R.string.photo, (di, i) -> Utility.startChooseImageFromGallery(getActivity(), IMAGE_REQUEST_CODE))
                    .setNegativeButton(R.string.file, (di, i) -> Utility.startChooseFile(getActivity(), IMAGE_REQUEST_CODE))
                    .show();
        }
    }

    @Override
    public void messageSended(Message message) {
        // With no attachment, the flow ends after the text message. Otherwise the returned
        // message's id becomes the upload target, and finishing waits for fileAttached.
        if (mPath == null) {
            Utility.showToast(getActivity(), R.string.message_sended);
            getActivity().onBackPressed();
        } else {
            mPresenter.sendFile(message.getId(), mPath);
        }
    }

    @Override
    public void fileAttached() {
        Utility.showToast(getActivity(), R.string.message_sended_with_file);
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mEventBus.unregister(this);

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Subscribe
    public void activityResult(ActivityResultEvent event) {
        // The chooser's result Intent carries the picked Uri, which is resolved to a filesystem
        // path. If it cannot be resolved, a toast is shown and any earlier mPath stays as it was.
        String path = Utility.getPathFromUri(getActivity(), event.getData().getData());

        if (path == null) {
            Utility.showToast(getActivity(), R.string.error_getpathfromuri);
            return;
        }

        mPath = path;
    }

    @Subscribe
    public void onRequestPermissionsResultEvent(RequestPermissionsResultEvent event) {
        // Every grant result must be granted, and one denial shows the toast and stops. An empty
        // array passes the loop and reruns addFileImageViewClick, which checks the permission
        // again.
        for (int result : event.getGrantResults()) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Utility.showToast(getActivity(), R.string.error_need_read_storage_permissions);
                return;
            }
        }

        addFileImageViewClick();
    }

    @OnClick(R.id.messageTypeTextView)
    void messageTypeTextViewClick() {
        new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
                .setTitle(R.string.message_type)
                .setItems(R.array.message_types, (dialog, which) -> {
                    // Label and mType come from the same index; for example, picking the third
                    // entry (which = 2) shows array item 2 and stores getMessageTypeString(2).
                    messageTypeTextView.setText(getResources().getStringArray(R.array.message_types)[which]);
                    mType = Utility.getMessageTypeString(which);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
