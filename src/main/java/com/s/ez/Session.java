package com.s.ez;

import com.s.fa.CardError;

/**
 * Интерфейс для работы с сессией внутри операции
 *
 */
public interface Session extends SessionBase {
    void onError(CardError cardError);
    void start();
    void stop();
    void setProfile(Profile profile);
}
