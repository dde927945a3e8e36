/*
 * Empty abstract type that serves as the element type of arrays returned by
 * BootablesInterop.getBootables.
 */
package com.dalritro.emulator;

public abstract class Bootable
{
}
