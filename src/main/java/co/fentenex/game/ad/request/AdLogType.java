/*
 * The tests look ad logs up by these constants' names, such as Loaded, Error, TimeOut and Closed.
 */
package co.fentenex.game.ad.request;

/**
 * The kinds of ad log sent to the server.
 */
public enum AdLogType {
    Reward,
    Closed,
    TimeOut,
    Error,
    NotAvailable,
    Loaded
}
