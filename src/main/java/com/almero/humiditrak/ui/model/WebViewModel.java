/*
 * Parcelable settings for a web page screen: URL, title text, size, color and alignment, and
 * header, navigation and back-button options. A model is made only through builder(), whose
 * setters write straight into one new instance that build() then returns. It crosses component
 * boundaries by writing its fields to a Parcel and reading them back in the same order through
 * CREATOR.
 */
package com.almero.humiditrak.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WebViewModel implements Parcelable {

    /**
     * Rebuilds models from parcels through the protected Parcel constructor; newArray gives an
     * empty array for Parcelable array handling.
     */
    public static final Creator<WebViewModel> CREATOR = new Creator<WebViewModel>() {
        @Override
        public WebViewModel createFromParcel(Parcel in) {
            return new WebViewModel(in);
        }

        @Override
        public WebViewModel[] newArray(int size) {
            return new WebViewModel[size];
        }
    };
    private static final int DEFAULT_TITLE_SIZE_SP = 14;
    private int backButtonImage;
    private boolean isBackButtonInfluenceContent;
    private boolean isHeaderShown;
    private boolean isNavigationShown;
    private String title;
    private String titleColor;
    private int titleGravity;
    private int titleSizeSp;
    private String url;

    /**
     * Defaults for a model whose setters are never called: empty title, 14 sp text, header shown,
     * navigation hidden, back button not affecting content, gravity -1; url and titleColor stay
     * null and backButtonImage stays 0.
     */
    private WebViewModel() {
        title = "";
        titleSizeSp = DEFAULT_TITLE_SIZE_SP;
        isHeaderShown = true;
        titleGravity = -1;
        isNavigationShown = false;
        isBackButtonInfluenceContent = false;
    }

    public static Builder builder() {
        // Builder is an inner class, so each call creates a fresh model and binds a builder to it;
        // every setter below mutates that same instance.
        return new WebViewModel().new Builder();
    }

    public int getBackButtonImage() {
        return backButtonImage;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public int getTitleGravity() {
        return titleGravity;
    }

    public int getTitleSizeSp() {
        return titleSizeSp;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBackButtonInfluenceContent() {
        return isBackButtonInfluenceContent;
    }

    public boolean isHeaderShown() {
        return isHeaderShown;
    }

    public boolean isNavigationShown() {
        return isNavigationShown;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor read for read; booleans go as a
        // single byte, 1 or 0.
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(titleSizeSp);
        dest.writeByte((byte) (isHeaderShown ? 1 : 0));
        dest.writeString(titleColor);
        dest.writeInt(titleGravity);
        dest.writeByte((byte) (isNavigationShown ? 1 : 0));
        dest.writeByte((byte) (isBackButtonInfluenceContent ? 1 : 0));
        dest.writeInt(backButtonImage);
    }

    /**
     * Reads in exactly the order writeToParcel writes; any nonzero byte counts as true.
     */
    protected WebViewModel(Parcel in) {
        title = in.readString();
        url = in.readString();
        titleSizeSp = in.readInt();
        isHeaderShown = in.readByte() != 0;
        titleColor = in.readString();
        titleGravity = in.readInt();
        isNavigationShown = in.readByte() != 0;
        isBackButtonInfluenceContent = in.readByte() != 0;
        backButtonImage = in.readInt();
    }

    public class Builder {
        private Builder() {
        }

        public WebViewModel build() {
            // Returns the enclosing instance itself rather than a copy, so a setter called after
            // build() still changes the returned model.
            return WebViewModel.this;
        }

        public Builder setBackButtonImage(int backButtonImage) {
            WebViewModel.this.backButtonImage = backButtonImage;
            return this;
        }

        public Builder setBackButtonInfluenceContent(boolean isBackButtonInfluenceContent) {
            WebViewModel.this.isBackButtonInfluenceContent = isBackButtonInfluenceContent;
            return this;
        }

        public Builder setHeaderShown(boolean headerShown) {
            WebViewModel.this.isHeaderShown = headerShown;
            return this;
        }

        public Builder setNavigationShown(boolean isNavigationShown) {
            WebViewModel.this.isNavigationShown = isNavigationShown;
            return this;
        }

        public Builder setTitle(String title) {
            WebViewModel.this.title = title;
            return this;
        }

        public Builder setTitleAlignment(int gravity) {
            WebViewModel.this.titleGravity = gravity;
            return this;
        }

        public Builder setTitleColor(String titleColor) {
            WebViewModel.this.titleColor = titleColor;
            return this;
        }

        public Builder setTitleSizeSp(int titleSizeSp) {
            WebViewModel.this.titleSizeSp = titleSizeSp;
            return this;
        }

        public Builder setUrl(String url) {
            WebViewModel.this.url = url;
            return this;
        }
    }
}
