/*
 * End-to-end tests of the word search activity on a phone-sized screen under Robolectric. Native
 * graphics make drawn pixels comparable, and shadowed ad views record loads, pauses and
 * destruction. Each test launches the activity, plays through GameDriver helpers, and checks the
 * shared panel, saved preferences, dialogs, intents and ads. Tests that start a new game pass the
 * old found-words vector to awaitPuzzle or awaitPuzzleThread before comparing grids.
 */
package net.priralia.wordsearch;

import static net.priralia.wordsearch.GameDriver.*;
import static net.priralia.wordsearch.WordSearchLauncher.awaitPuzzle;
import static net.priralia.wordsearch.WordSearchLauncher.awaitPuzzleThread;
import static net.priralia.wordsearch.WordSearchLauncher.launch;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import net.priralia.android.ui.ApplicationPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes view.draw produce real pixels for the completion-button check.
 * instrumentedPackages lets ShadowAdView apply to the ads SDK classes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = ShadowAdView.class,
        instrumentedPackages = "com.google.android.gms.ads")
public class PhoneGameTest {

    private static MatrixCell cell(int row, int col) {
        return MatrixCell.get(row, col);
    }

    @Test
    public void launchRequestsAdsAndBuildsTheScreenWithAPuzzleFromTheWordList() throws Exception {
        WordSearchActivity activity = launch().get();

        View banner = activity.mBannerAdHandler.getBannerView();
        // Exactly one banner load is requested during launch.
        assertEquals(1, ((ShadowAdView) Shadow.extract(banner)).loads);
        assertTrue(banner.isAttachedToWindow());
        assertTrue(activity.mInterstitialHandler.isLoaded());
        assertTrue(activity.mWordGridView.isAttachedToWindow());
        assertTrue(activity.mOptionView.isAttachedToWindow());
        assertNotNull(activity.mOptionView.getSettingsButton());

        Set<String> wordList = new HashSet<>();
        // The raw word list is read one word per line, and try-with-resources closes the reader.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                activity.getResources().openRawResource(R.raw.priralia_word_search)))) {
            reader.lines().forEach(wordList::add);
        }
        WordGrid grid = panel().mWordGrid;
        assertTrue(puzzleWords().size() >= 10);
        for (SelectableWord word : puzzleWords()) {
            assertTrue(wordList.contains(word.getWord()));
            // Each word must come from the list and be spelled out in the grid between its start
            // and end cells.
            assertEquals(word.getWord(), read(grid, word));
        }
        WordSearchWordListFooter list = find(activity.getWindow().getDecorView(), WordSearchWordListFooter.class);
        // The footer shows the same words as the puzzle, compared as sets.
        assertEquals(words(puzzleWords()), words(list.mWordList));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void aScreenNarrowerThan480PixelsHasNoBannerPanel() {
        WordSearchActivity activity = launch().get();
        assertNull(activity.mBannerAdHandler.getBannerView().getParent());
        assertTrue(activity.mWordGridView.isAttachedToWindow());
    }

    @Test
    public void dragFindsAWordFromEitherEndAndADragOverNoWordFindsNothing() {
        WordSearchActivity activity = launch().get();
        SelectableWord first = puzzleWords().get(0);
        SelectableWord second = puzzleWords().get(1);
        MatrixCell start = first.getWordStartCell();
        MatrixCell end = first.getWordEndCell();
        // One cell back from the end along the word's direction. For start (1,1) and end (1,6)
        // this gives (1,5), a drag one letter short.
        MatrixCell shortOfEnd = cell(end.getRowIndex() - Integer.signum(end.getRowIndex() - start.getRowIndex()),
                end.getColIndex() - Integer.signum(end.getColIndex() - start.getColIndex()));

        drag(activity.mWordGridView, start, shortOfEnd);
        // A drag one letter short of a word finds nothing.
        assertTrue(panel().mFoundWords.isEmpty());

        drag(activity, first);
        // Dragging from the end back to the start also finds the word.
        drag(activity.mWordGridView, second.getWordEndCell(), second.getWordStartCell());
        assertEquals(2, panel().mFoundWords.size());
        assertTrue(panel().isFound(first) && first.getFoundFlag());
        assertTrue(panel().isFound(second) && second.getFoundFlag());

        idle();
        // idle runs queued work before the found words are read back from the activity's
        // preferences.
        String saved = activity.getPreferences(0).getString("SAVED_FOUND_WORDS_KEY", "");
        assertEquals(words(panel().mFoundWords), words(ApplicationPanel.deserialize(saved, Vector.class)));
    }

    @Test
    public void dragSnapsToTheRowColumnOrDiagonalOfItsFirstLetter() {
        WordSearchActivity activity = launch().get();
        int rows = panel().mWordGrid.getNumRows();
        int cols = panel().mWordGrid.getNumCols();
        int straight = 0;
        int diagonal = 0;
        for (SelectableWord word : puzzleWords()) {
            MatrixCell end = word.getWordEndCell();
            int rowStep = Integer.signum(end.getRowIndex() - word.getWordStartCell().getRowIndex());
            int colStep = Integer.signum(end.getColIndex() - word.getWordStartCell().getColIndex());
            MatrixCell off;
            // For a horizontal word the end moves one row, to row 1 when it sits on row 0; for a
            // vertical word it moves one column the same way. The word must still be found, so the
            // drag snaps back onto the line.
            if (rowStep == 0 || colStep == 0) {
                // one cell to the side of the line
                off = (rowStep == 0) ? cell(end.getRowIndex() > 0 ? end.getRowIndex() - 1 : 1, end.getColIndex())
                        : cell(end.getRowIndex(), end.getColIndex() > 0 ? end.getColIndex() - 1 : 1);
                straight++;
            } else if (end.getColIndex() + colStep >= 0 && end.getColIndex() + colStep < cols) {
                off = cell(end.getRowIndex(), end.getColIndex() + colStep);
                diagonal++;
            } else if (end.getRowIndex() + rowStep >= 0 && end.getRowIndex() + rowStep < rows) {
                off = cell(end.getRowIndex() + rowStep, end.getColIndex());
                diagonal++;
            } else {
                continue;
            }
            drag(activity.mWordGridView, word.getWordStartCell(), off);
            assertTrue(word.getWord(), panel().isFound(word));
        }
        // Requires at least one straight and one diagonal case, so the test cannot pass with only
        // one kind checked.
        assertTrue(straight > 0 && diagonal > 0);
    }

    @Test
    public void findingEveryWordShowsTheCompletionButtonAndItsTapStartsANewGame() {
        WordSearchActivity activity = launch().get();
        View grid = activity.mWordGridView;
        Bitmap button = BitmapFactory.decodeResource(activity.getResources(), R.drawable.puzzle_complete);
        // The completion button is expected centred horizontally. A grid 1233 wide and a button
        // 400 wide give x = 416, and y is half the button's height.
        int x = (grid.getWidth() - button.getWidth()) / 2;
        int y = button.getHeight() / 2;

        Vector<SelectableWord> words = puzzleWords();
        for (int i = 0; i < words.size() - 1; i++) {
            drag(activity, words.get(i));
        }
        // Before the last word is found, the screen pixel differs from the button image's pixel at
        // the same offset, so the button is not drawn yet.
        assertNotEquals(button.getPixel(8, y), screen(grid).getPixel(x + 8, y));
        drag(activity, words.lastElement());
        assertEquals(words.size(), panel().mFoundWords.size());
        assertEquals(button.getPixel(8, y), screen(grid).getPixel(x + 8, y));

        WordGrid finished = panel().mWordGrid;
        Vector<SelectableWord> found = panel().mFoundWords;
        // Tapping the button's centre starts a new game. The old grid and found-words vector are
        // kept so they can be compared afterwards.
        tap(grid, x + button.getWidth() / 2f, y);
        idle();
        awaitPuzzle(found);
        // A new grid object and an empty found-words list show a fresh puzzle.
        assertNotSame(finished, panel().mWordGrid);
        assertTrue(panel().mFoundWords.isEmpty());
    }

    private static Bitmap screen(View view) {
        // Renders the whole view, at its current size, into an ARGB bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void settingsButtonAndMenuKeyOpenTheMenu() {
        WordSearchActivity activity = launch().get();
        View options = activity.mOptionView;
        // Taps at the settings bitmap's width in from the right edge of the options view, at
        // mid-height.
        tap(options, options.getWidth() - activity.mOptionView.getSettingsButton().getWidth(), options.getHeight() / 2f);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        for (String text : new String[] { "Cycle Theme", "New Game", "Privacy Policy" }) {
            assertNotNull(text, menuButton(dialog, text));
        }
        // The positive button is labelled Back To Game and closes the menu; idle lets the
        // dismissal finish.
        assertEquals("Back To Game", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        AlertDialog byKey = menu(activity);
        // The menu key builds a new dialog instead of reopening the old one.
        assertNotSame(dialog, byKey);
        assertTrue(byKey.isShowing());
    }

    @Test
    public void cycleThemeStepsThroughThePhoneThemesAndIsKept() {
        WordSearchActivity activity = launch().get();
        // Play starts on gHighlightTheme, and three choices of Cycle Theme return to it.
        assertSame(AbstractWordGridPanel.gHighlightTheme, panel().getTheme());
        WordSearchTheme[] order = { AbstractWordGridPanel.gDarkHighlightTheme, AbstractWordGridPanel.gWhiteTheme,
                AbstractWordGridPanel.gHighlightTheme };
        for (int i = 0; i < order.length; i++) {
            choose(activity, "Cycle Theme");
            assertSame(order[i], panel().getTheme());
            View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            // Each change recolours the root content view's background and swaps the settings
            // bitmap.
            assertEquals(order[i].getBackgroundColor(), ((ColorDrawable) root.getBackground()).getColor());
            assertSame(order[i].getSettingsBitmap(), activity.mOptionView.getSettingsButton());
            // After the first change, a relaunch must come back with that theme.
            if (i == 0) {
                idle();
                activity = relaunch();
                assertSame(order[0], panel().getTheme());
            }
        }
    }

    @Test
    public void newGameShowsTheLoadedInterstitialAndStartsThePuzzleWhenItIsDismissed() {
        launch();
        // consent is known now, so this launch starts the ads SDK before its grid view exists
        WordSearchActivity activity = relaunch();
        assertTrue(activity.mInterstitialHandler.isLoaded());
        WordGrid before = panel().mWordGrid;
        Vector<SelectableWord> found = panel().mFoundWords;

        choose(activity, "New Game");
        // Showing the interstitial uses it up and clears the footer's word list. The grid stays
        // the old one until the ad is dismissed.
        assertFalse(activity.mInterstitialHandler.isLoaded());
        assertNull(find(activity.getWindow().getDecorView(), WordSearchWordListFooter.class).mWordList);
        assertSame(before, panel().mWordGrid);

        idle();
        // Only after idle and awaitPuzzle is the grid new, and by then another interstitial is
        // loaded.
        awaitPuzzle(found);
        assertNotSame(before, panel().mWordGrid);
        assertTrue(activity.mInterstitialHandler.isLoaded());
    }

    @Test
    @Config(shadows = { ShadowAdView.class, ShadowFailingInterstitialAd.class })
    public void newGameStartsThePuzzleAndRequestsAnotherAdWhenTheInterstitialFailsToShow() {
        WordSearchActivity activity = launch().get();
        WordGrid before = panel().mWordGrid;
        Vector<SelectableWord> found = panel().mFoundWords;
        choose(activity, "New Game");
        assertFalse(activity.mInterstitialHandler.isLoaded());
        awaitPuzzle(found);
        assertNotSame(before, panel().mWordGrid);
        assertTrue(activity.mInterstitialHandler.isLoaded());
    }

    @Test
    public void newGameWithNoInterstitialLoadedRequestsOneAndStartsAtOnce() {
        WordSearchActivity activity = launch().get();
        // The first New Game shows the loaded interstitial.
        choose(activity, "New Game");
        // the interstitial is on screen: none is loaded for the next new game
        Vector<SelectableWord> found = panel().mFoundWords;
        WordGrid before = panel().mWordGrid;
        choose(activity, "New Game");
        // The grid changes after awaitPuzzleThread alone, with no idle, so this new game does not
        // wait on an ad.
        awaitPuzzleThread(found);
        assertNotSame(before, panel().mWordGrid);

        found = panel().mFoundWords;
        idle();
        // Idling lets the requested interstitial finish loading; awaitPuzzle then waits on the
        // newest found-words vector.
        assertTrue(activity.mInterstitialHandler.isLoaded());
        awaitPuzzle(found);
    }

    @Test
    public void privacyPolicyOpensThePolicyPageOrToastsWhenNothingCan() {
        WordSearchActivity activity = launch().get();
        choose(activity, "Privacy Policy");
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        // The policy opens as an ACTION_VIEW intent for its page address.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example-studio.example/mobile/PrivacyPolicy.html", intent.getDataString());

        // checkActivities(true) makes starting an activity that nothing resolves fail, which leads
        // to the toast.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        choose(activity, "Privacy Policy");
        assertEquals("Unable to show privacy policy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void relaunchShowsTheSavedPuzzleFoundWordsAndThemeAndCountsAWordOnce() {
        WordSearchActivity activity = launch().get();
        // The letters snapshot must survive a relaunch unchanged.
        String fresh = letters(panel().mWordGrid);
        AbstractWordGridPanel first = panel();
        activity = relaunch();
        assertEquals(fresh, letters(panel().mWordGrid));
        // The relaunched activity uses the same panel object.
        assertSame(first, panel());

        SelectableWord word = puzzleWords().get(0);
        drag(activity, word);
        choose(activity, "Cycle Theme");
        idle();

        activity = relaunch();
        assertEquals(fresh, letters(panel().mWordGrid));
        assertEquals(1, panel().mFoundWords.size());
        assertTrue(panel().isFound(word));
        // The found word and the first cycled theme are restored after relaunch.
        assertSame(AbstractWordGridPanel.gDarkHighlightTheme, panel().getTheme());

        drag(activity, word);
        // Dragging an already found word does not add it again.
        assertEquals(1, panel().mFoundWords.size());
    }

    @Test
    public void bannerPausesResumesAndIsDestroyedWithTheActivity() {
        ActivityController<WordSearchActivity> controller = launch();
        ShadowAdView banner = Shadow.extract(controller.get().mBannerAdHandler.getBannerView());
        controller.pause();
        // Pausing and resuming the activity pause and resume the banner, and destroying the
        // activity destroys the banner.
        assertTrue(banner.paused);
        controller.resume();
        assertFalse(banner.paused);
        controller.pause().stop().destroy();
        assertTrue(banner.destroyed);
    }
}
