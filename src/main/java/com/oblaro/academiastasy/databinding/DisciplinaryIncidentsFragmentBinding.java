/*
 * Binds the views of disciplinary_incidents_fragment: two cards, two text views and a student id
 * text, all found under a LinearLayout root. Unlike the activity bindings here, it has no include
 * and no field for the root itself, so getRoot is the only way to reach the container. inflate
 * feeds the new tree to bind. bind returns only once all five lookups succeed; otherwise it throws
 * with the name of the first absent id.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblaro.academiastasy.R;

/**
 * Holds the views of disciplinary_incidents_fragment.
 */
public final class DisciplinaryIncidentsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardNegative;

  @NonNull
  public final CardView cardPositive;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvStudentId;

  private DisciplinaryIncidentsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardNegative, @NonNull CardView cardPositive, @NonNull TextView tvNegative,
      @NonNull TextView tvPositive, @NonNull TextView tvStudentId) {
    this.rootView = rootView;
    this.cardNegative = cardNegative;
    this.cardPositive = cardPositive;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvStudentId = tvStudentId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisciplinaryIncidentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from its XML attributes until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisciplinaryIncidentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, parent is only used to resolve the root's layout_ attributes;
    // the tree is returned unattached.
    View root = inflater.inflate(R.layout.disciplinary_incidents_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisciplinaryIncidentsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves this labelled block and skips the return, falling through to the throw
    // below. The only way to finish the block normally is the return at its end.
    missingId: {
      id = R.id.cardNegative;
      CardView cardNegative = ViewBindings.findChildViewById(rootView, id);
      if (cardNegative == null) {
        break missingId;
      }

      id = R.id.cardPositive;
      CardView cardPositive = ViewBindings.findChildViewById(rootView, id);
      if (cardPositive == null) {
        break missingId;
      }

      id = R.id.tvNegative;
      TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tvPositive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      TextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups pass. A root of another type throws
      // ClassCastException rather than the missing-view error.
      return new DisciplinaryIncidentsFragmentBinding((LinearLayout) rootView, cardNegative,
          cardPositive, tvNegative, tvPositive, tvStudentId);
    }
    // For example, if only tvPositive is missing, the first three lookups succeed and id is left
    // at R.id.tvPositive, which getResourceName turns into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
