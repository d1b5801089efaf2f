/*
 * Empty TaskCache that TaskExecutor installs as its delegate when constructed.
 */
package com.s.hq;

public class DefaultTaskCache implements TaskCache {
}
