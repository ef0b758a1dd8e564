/*
 * Callbacks: one takes a clicked item of type T, one loads an avatar from a URL into an ImageView.
 */
package com.mivavio.libcontacts.listener;

import android.widget.ImageView;

public interface ContactListener<T> {

    void onItemClick(T field);

    void loadAvatar(ImageView imageView, String url);
}
