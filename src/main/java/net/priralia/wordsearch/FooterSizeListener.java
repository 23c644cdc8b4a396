package net.priralia.wordsearch;

/**
 * MaxHeightScrollView calls this from onMeasure, so it can fire on every layout pass.
 */
public interface FooterSizeListener {

    /**
     * Called when the footer is constrained to a maximum footer height,
     * possibly restricting the number of words displayed at any one time (i.e.,
     * more words exist than can be displayed).
     */
    void footerSizeMaxed();
}
