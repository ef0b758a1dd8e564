/* Stand-in for the style setters shared by Android-PickerView's OptionsPickerBuilder and
 * TimePickerBuilder: texts, colours and sizes of the picker dialog's title bar and wheels. */
package com.bigkoo.pickerview.builder;

import com.bigkoo.pickerview.configure.PickerOptions;

abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {
    final PickerOptions options;

    BasePickerBuilder(PickerOptions options) {
        this.options = options;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setTitleText(String text) {
        options.textContentTitle = text;
        return self();
    }

    public B setSubmitText(String text) {
        options.textContentConfirm = text;
        return self();
    }

    public B setCancelText(String text) {
        options.textContentCancel = text;
        return self();
    }

    public B setSubmitColor(int color) {
        options.textColorConfirm = color;
        return self();
    }

    public B setCancelColor(int color) {
        options.textColorCancel = color;
        return self();
    }

    public B setTitleColor(int color) {
        options.textColorTitle = color;
        return self();
    }

    public B setTitleBgColor(int color) {
        options.bgColorTitle = color;
        return self();
    }

    public B setBgColor(int color) {
        options.bgColorWheel = color;
        return self();
    }

    /** Colour of the wheels' text. */
    public B setTextColorCenter(int color) {
        options.textColorCenter = color;
        return self();
    }

    /** Text size (sp) of the confirm and cancel buttons. */
    public B setSubCalSize(int size) {
        options.textSizeSubmitCancel = size;
        return self();
    }

    /** Text size (sp) of the title. */
    public B setTitleSize(int size) {
        options.textSizeTitle = size;
        return self();
    }

    /** Each wheel's label is always shown once, beside the wheel's centre row. */
    public B isCenterLabel(boolean centerLabel) {
        return self();
    }}
