/*
 * Runs a validator on input. When the validator fails, it shows an error toast for the given
 * string resource and throws a checked exception whose message is that resource's text. checkText
 * uses the default validator, which fails on null or empty strings.
 */
package com.dalrario.kwik.util;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import app.common.ResourceUtils;

public final class TextChecker {
  public static Validator<String> defaultValidator = new EmptyTextValidator();

  @SuppressWarnings("unused")
  public static void checkText(String text, @StringRes int textEmptyTip) throws InvalidTextException {
    checkWith(defaultValidator, text, textEmptyTip);
  }

  public static <T> void checkWith(Validator<T> validator, T text, @StringRes int textEmptyTip) throws InvalidTextException {
    // The toast is already shown when the exception is thrown, so callers only need to stop on it.
    if (validator.isInvalid(text)) {
      ToastUtil.error(textEmptyTip);
      throw new InvalidTextException(textEmptyTip);
    }
  }

  public interface Validator<T> {
    boolean isInvalid(T text);
  }

  public static class InvalidTextException extends Exception {
    public InvalidTextException(@StringRes int tipsResId) {
      // The message is the formatted text of the resource, not its id.
      this(ResourceUtils.getFormattedString(tipsResId));
    }

    public InvalidTextException(String message) {
      super(message);
    }
  }

  private static class EmptyTextValidator implements Validator<String> {
    @Override
    public boolean isInvalid(String text) {
      return TextUtils.isEmpty(text);
    }
  }
}
