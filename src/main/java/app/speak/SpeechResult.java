package app.speak;

/** Outcome of a synthesis: {@link SuccessResult} or {@link SpeakFailure}. */
public abstract class SpeechResult {
}
