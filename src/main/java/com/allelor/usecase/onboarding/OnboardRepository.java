/*
 * Reads and writes onboarding state. Each sync area has a boolean read, a key string that the
 * change usecases match against listener events, and a write method taking a long.
 */
package com.allelor.usecase.onboarding;

public interface OnboardRepository {

    boolean readHasMigratedToRoom();

    /**
     * Takes no argument, unlike the other writers, so it can only set the flag, not clear it.
     */
    void writeHasMigratedToRoom();

    boolean readRequestLogout();

    void writeRequestLogout(boolean value);

    boolean readAcceptPrivacy();

    void writeAcceptPrivacy(boolean value);

    boolean readLastSynced();

    String readLastSyncedKey();

    void writeLastSyncedTime(long l);

    boolean readContactsSynced();

    String readContactsKey();

    void writeContactsTime(long l);

    boolean readInteractionsSynced();

    String readInteractionsKey();

    void writeInteractionsTime(long l);

    boolean readAlgorithmSynced();

    String readAlgorithmKey();

    void writeAlgorithmTime(long l);

    String readAcceptPrivacyKey();
}
