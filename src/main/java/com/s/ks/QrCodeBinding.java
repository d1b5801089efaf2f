/*
 * Binds a ConstraintLayout screen that shows a QR code, made of an amount header, an edit-tip
 * button, an included cancel button, a details container, a label with its icon, the QR image, a
 * CardView with its own content layout and a scan prompt. bind looks up ten children in a fixed
 * order and wraps the include in a CancelButtonBinding. It throws a NullPointerException with the
 * resource name of the first missing id. The constructor takes its arguments in a different order
 * from the field declarations, so edits to bind must follow the parameter list, not the field
 * list.
 */
package com.s.ks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.s.kr.HeaderTextView;
import com.s.kr.PrimaryButton;
import com.stripe.cots.R;

public final class QrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderTextView amountHeader;

  @NonNull
  public final CancelButtonBinding cancelButtonInclude;

  @NonNull
  public final LinearLayout details;

  /**
   * Found by the id button_edit_tip, so its field name and its id differ.
   */
  @NonNull
  public final PrimaryButton editTipButton;

  @NonNull
  public final HeaderTextView headerQrCodeLabel;

  @NonNull
  public final ImageView imageQrCodeIcon;

  @NonNull
  public final ImageView imageViewQrCode;

  @NonNull
  public final ConstraintLayout layoutQrCodeContent;

  /**
   * This CardView is found by layout_qr_code, while layoutQrCodeContent is a separate
   * ConstraintLayout looked up by its own id.
   */
  @NonNull
  public final CardView qrCodeLayout;

  @NonNull
  public final HeaderTextView scanPrompt;

  private QrCodeBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderTextView amountHeader,
      @NonNull PrimaryButton editTipButton, @NonNull CancelButtonBinding cancelButtonInclude,
      @NonNull LinearLayout details, @NonNull HeaderTextView headerQrCodeLabel,
      @NonNull ImageView imageQrCodeIcon, @NonNull ImageView imageViewQrCode,
      @NonNull CardView qrCodeLayout, @NonNull ConstraintLayout layoutQrCodeContent,
      @NonNull HeaderTextView scanPrompt) {
    this.rootView = rootView;
    this.amountHeader = amountHeader;
    this.cancelButtonInclude = cancelButtonInclude;
    this.details = details;
    this.editTipButton = editTipButton;
    this.headerQrCodeLabel = headerQrCodeLabel;
    this.imageQrCodeIcon = imageQrCodeIcon;
    this.imageViewQrCode = imageViewQrCode;
    this.layoutQrCodeContent = layoutQrCodeContent;
    this.qrCodeLayout = qrCodeLayout;
    this.scanPrompt = scanPrompt;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public static QrCodeBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing view can be reported by name.
    int id;
    // Each null lookup below leaves the block and lands on the shared error path.
    missingId: {
      id = R.id.amount_header;
      HeaderTextView amountHeader = ViewBindings.findChildViewById(rootView, id);
      if (amountHeader == null) {
        break missingId;
      }

      // Looked up second, ahead of the include, which matches the order of the constructor
      // parameters rather than the order of the fields.
      id = R.id.button_edit_tip;
      PrimaryButton editTipButton = ViewBindings.findChildViewById(rootView, id);
      if (editTipButton == null) {
        break missingId;
      }

      id = R.id.cancel_button_include;
      View cancelButtonInclude = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonInclude == null) {
        break missingId;
      }
      // The included view must be an IconButton, or CancelButtonBinding.bind throws
      // ClassCastException.
      CancelButtonBinding binding_cancelButtonInclude = CancelButtonBinding.bind(cancelButtonInclude);

      id = R.id.details;
      LinearLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.header_qr_code_label;
      HeaderTextView headerQrCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerQrCodeLabel == null) {
        break missingId;
      }

      id = R.id.image_qr_code_icon;
      ImageView imageQrCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageQrCodeIcon == null) {
        break missingId;
      }

      id = R.id.image_view_qr_code;
      ImageView imageViewQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQrCode == null) {
        break missingId;
      }

      id = R.id.layout_qr_code;
      CardView qrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.layout_qr_code_content;
      ConstraintLayout layoutQrCodeContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutQrCodeContent == null) {
        break missingId;
      }

      id = R.id.scan_prompt;
      HeaderTextView scanPrompt = ViewBindings.findChildViewById(rootView, id);
      if (scanPrompt == null) {
        break missingId;
      }

      // Argument order follows the constructor: editTipButton comes before the cancel binding, and
      // qrCodeLayout comes before layoutQrCodeContent. Swapping two arguments of the same type
      // here, such as the two ImageViews, would still compile but would bind the wrong views.
      return new QrCodeBinding((ConstraintLayout) rootView, amountHeader, editTipButton,
          binding_cancelButtonInclude, details, headerQrCodeLabel, imageQrCodeIcon,
          imageViewQrCode, qrCodeLayout, layoutQrCodeContent, scanPrompt);
    }
    // For example, a layout without scan_prompt passes the first nine lookups and fails here with
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
