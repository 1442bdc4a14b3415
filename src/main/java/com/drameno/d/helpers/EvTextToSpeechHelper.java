/*
 * Splits the document text into sentences and speaks them one at a time. Each finished sentence
 * starts the next until the list runs out. The engine initialises asynchronously, so a play
 * request that arrives before onInit is held in mPlayPending and replayed from there. Completion
 * callbacks arrive off the main thread and are posted to a main-thread Handler, so mIndex and
 * mSpeaking only change on the UI thread. Play, stop and completion states reach the UI as
 * commands to the single registered listener. finalize shuts the engine down, and the next
 * initialize builds a new one.
 */
package com.drameno.d.helpers;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;

import java.util.ArrayList;

/**
 * Reads the document text aloud sentence by sentence with Android's TextToSpeech and reports
 * play, stop and completion to the registered listener.
 */
public class EvTextToSpeechHelper implements TextToSpeech.OnInitListener
{
	private final UxDocViewerBase mActivity;
	/**
	 * This handler lets engine callbacks move sentence state onto the main thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private TextToSpeech mTTS;
	private boolean mReady = false;
	private boolean mPlayPending = false;
	private boolean mSpeaking = false;
	/**
	 * Holds trimmed, non-blank sentences in document order. mIndex points into this list.
	 */
	private ArrayList<String> mSentences = new ArrayList<String>();
	private int mIndex = 0;
	private UiUnitView.OnCommandListener mListener;

	public EvTextToSpeechHelper(UxDocViewerBase activity)
	{
		mActivity = activity;
	}

	public void registerCommandListener(UiUnitView.OnCommandListener listener)
	{
		mListener = listener;
	}

	/** Takes the document text and starts reading it from the first sentence (the engine keeps no caret here). */
	public void initialize(boolean fromCursor)
	{
		mSentences.clear();
		// The lookbehind splits after each terminator and keeps it, so "Hi. Bye!" yields "Hi." and
		// " Bye!", which the trim then cleans.
		for (String sentence : CoCoreFunctionInterface.getInstance().getDocumentText().split("(?<=[.!?\n])"))
		{
			if (sentence.trim().length() > 0)
				mSentences.add(sentence.trim());
		}
		mIndex = 0;
		// The engine and its progress listener are created once and reused by later initialize
		// calls, until finalize clears them.
		if (mTTS == null)
		{
			mTTS = new TextToSpeech(mActivity, this);
			mTTS.setOnUtteranceProgressListener(new UtteranceProgressListener()
			{
				@Override
				public void onStart(String utteranceId)
				{
				}

				@Override
				public void onDone(String utteranceId)
				{
					// onDone runs on the engine's thread, so advancing is posted to the main
					// thread.
					mHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							onSentenceDone();
						}
					});
				}

				@Override
				public void onError(String utteranceId)
				{
				}
			});
		}
		DoTTSPlay();
	}

	@Override
	public void onInit(int status)
	{
		// When init fails, mReady stays false, and later play requests only set the pending flag.
		mReady = status == TextToSpeech.SUCCESS;
		if (mReady && mPlayPending)
			DoTTSPlay();
	}

	public void DoTTSPlay()
	{
		if (mTTS == null)
			return;
		if (!mReady)
		{
			// The play request is remembered so that onInit can start it once the engine is ready.
			mPlayPending = true;
			return;
		}
		mPlayPending = false;
		speakCurrent();
	}

	public void DoTTSStop()
	{
		mPlayPending = false;
		mSpeaking = false;
		if (mTTS != null)
			mTTS.stop();
		send(UiEnum.EUnitCommand.eUC_TTS_Show_Play_Button);
	}

	public void DoTTSPrev()
	{
		// Going back from the first sentence stays at index 0 and replays it.
		mIndex = Math.max(0, mIndex - 1);
		DoTTSPlay();
	}

	public void DoTTSNext()
	{
		// Going forward from the last sentence stays on it and replays it.
		mIndex = Math.min(mSentences.size() - 1, mIndex + 1);
		DoTTSPlay();
	}

	public void speechString(String text)
	{
		if (mTTS != null)
			mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
	}

	/** The sentence being read. */
	public String getCurrentSentence()
	{
		return mIndex < mSentences.size() ? mSentences.get(mIndex) : null;
	}

	public boolean isSpeaking()
	{
		return mSpeaking;
	}

	private void speakCurrent()
	{
		// With no sentences to read, this reports completion right away so the UI can reset.
		if (mSentences.isEmpty())
		{
			send(UiEnum.EUnitCommand.eUC_TTS_Select_Play_Complete);
			return;
		}
		mSpeaking = true;
		send(UiEnum.EUnitCommand.eUC_TTS_Show_Stop_Button);
		// QUEUE_FLUSH drops whatever is still being spoken. The "tts"+index id names the utterance
		// for the progress listener.
		mTTS.speak(mSentences.get(mIndex), TextToSpeech.QUEUE_FLUSH, null, "tts" + mIndex);
	}

	private void onSentenceDone()
	{
		// After DoTTSStop clears mSpeaking, a late onDone is ignored and does not advance.
		if (!mSpeaking)
			return;
		// Example with three sentences: finishing index 0 speaks 1, finishing 1 speaks 2, and
		// finishing 2 resets to 0 and reports completion.
		if (mIndex + 1 < mSentences.size())
		{
			mIndex++;
			speakCurrent();
		}
		else
		{
			mSpeaking = false;
			mIndex = 0;
			send(UiEnum.EUnitCommand.eUC_TTS_Select_Play_Complete);
		}
	}

	private void send(UiEnum.EUnitCommand command)
	{
		if (mListener != null)
			mListener.onCommand(null, command);
	}

	/** Stops reading and releases the speech engine; initialize starts it again. */
	@Override
	public void finalize()
	{
		mSpeaking = false;
		mPlayPending = false;
		if (mTTS != null)
		{
			mTTS.stop();
			// After shutdown the engine cannot be reused, so the field is nulled and mReady is
			// cleared to force a new engine and a new onInit.
			mTTS.shutdown();
			mTTS = null;
		}
		mReady = false;
	}
}
