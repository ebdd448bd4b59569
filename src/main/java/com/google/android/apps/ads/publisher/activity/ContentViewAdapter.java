package com.google.android.apps.ads.publisher.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter for our content views. This is just a View inflation delegate.
 */
public interface ContentViewAdapter {

  /**
   * Inflate the view for the content view adapter.
   * 
   * @param inflater - {@link LayoutInflater} to use for inflation.
   * @param container - {@link ViewGroup} to be set as the container parent.
   * @return View that has been inflated.
   */
  View inflateView(LayoutInflater inflater, ViewGroup container);
}
