/*
 * Checked exception that carries only a message; callers must catch or declare it.
 */
package com.quatatec.statistic.exception;

/**
 * 埋点参数校验异常
 */
public class StatisticException extends Exception {

    public StatisticException(String message) {
        super(message);
    }
}
