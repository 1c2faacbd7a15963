/*
 * Declares only empty, package-private classes that hold no state and run no code.
 */
package com.brarolin.trs;

final class $VERSION
{
  final static class JAR3262$BEAN3262$API4002
  {}
}
